/*
 * Shows a company's videos in a two-column grid and lets the user pick a new video from the
 * device, which is passed with the company id to CompanyMoviePreviewAndCutActivity. The list is
 * fetched in onCreate through initView and again in every onResume, so it reloads when the user
 * returns from the upload flow. The fetch is a static method whose callback works only on static
 * fields (context, views, list, adapter and the isPass flag); onCreate fills them and onDestroy
 * clears them. An empty reply shows a placeholder layout instead of the grid. The upload button
 * refuses to pick a video once ten have been loaded.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CompanyVideoRecyclerViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.UriUtils;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyVideoListActivity extends Activity {

    private ImageView company_video_list_back;
    private TextView company_video_upload;
    /**
     * Static so the static fetch callback can reach it; set to null in onDestroy, which the
     * callback checks before touching any view.
     */
    private static RecyclerView company_video_recycler_view;
    private static LinearLayout company_video_list_img_ly;
    private String companyId;
    /**
     * True only when the latest reply had content; the upload click reads it to decide whether
     * companyVideoList can be counted.
     */
    private static boolean isPass;
    private static Context context;
    private static CompanyVideoList companyVideoList;
    private static CompanyVideoRecyclerViewAdapter companyVideoAdapter;
    /**
     * Request code passed to startActivityForResult for the system video picker.
     */
    private static final int IMAGE_PICKER_SELECT = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_video_list_activty);
        companyId = getIntent().getStringExtra("companyId");
        // Stored before initView because the static fetch started there reads preferences and
        // builds the adapter through this context.
        context = this;
        initView();
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        company_video_recycler_view.setLayoutManager(layoutManager);
        company_video_upload.setOnClickListener(uploadClickLis);
        company_video_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyVideoListActivity.this.finish();
            }
        });
    }

    private void initView(){
        company_video_list_back = findViewById(R.id.company_video_list_back);
        company_video_upload = findViewById(R.id.company_video_upload);
        company_video_recycler_view = findViewById(R.id.company_video_recycler_view);
        company_video_list_img_ly = findViewById(R.id.company_video_list_img_ly);
        HttpCompanyVideoList(companyId);
    }

    /**
     * Reads context and the static views, so it must run after onCreate has set them.
     */
    public static void HttpCompanyVideoList(String companyId){
        OkGo.get(MyApplication.URL + "video/companyvideomanage" + "?user_id=" +
                PreferenceUtils.getPrefString(context, "user_id", "") + "&token=" +
                PreferenceUtils.getPrefString(context, "token", "") + "&company_id=" + companyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A reply that arrives after onDestroy cleared the views is ignored.
                        if (company_video_recycler_view == null) return;
                        Gson gson = new Gson();
                        Object jsonContent = JSON.parseObject(s).get("content");
                        // A missing or empty content value means no videos: the grid is hidden and
                        // the placeholder layout shown.
                        if (jsonContent == null || jsonContent.equals("")){
                            isPass = false;
                            company_video_recycler_view.setVisibility(View.GONE);
                            company_video_list_img_ly.setVisibility(View.VISIBLE);
                        }else {
                            isPass = true;
                            companyVideoList = gson.fromJson(s, CompanyVideoList.class);
                            // A new adapter is built on every successful reply, replacing the
                            // previous one, so each reload shows the server's current list.
                            companyVideoAdapter = new CompanyVideoRecyclerViewAdapter(context, companyVideoList.getContent());
                            company_video_recycler_view.setAdapter(companyVideoAdapter);
                            company_video_recycler_view.setVisibility(View.VISIBLE);
                            company_video_list_img_ly.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 上传新视频
     */
    View.OnClickListener uploadClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPass){
                // With 10 or more videos loaded a toast is shown and no picker opens; with 9 the
                // picker opens. When isPass is false the else branch opens the picker without
                // counting.
                if (companyVideoList.getContent().size() >= 10){
                    Toast.makeText(CompanyVideoListActivity.this, "最多只能上传10个视频哦!", Toast.LENGTH_SHORT).show();
                }else {
                    /*选择系统相册*/
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    // Limits the chooser to video content that can be opened as a stream.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);
                }
            }else {
                /*选择系统相册*/
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns here without showing anything.
        if (resultCode != RESULT_OK) return;
        Uri uri = data.getData();
        // Turns the picked content Uri into a file path; an empty result means it could not be
        // resolved and leads to the toast below.
        String videopath = UriUtils.getFileAbsolutePath(CompanyVideoListActivity.this.getApplicationContext(), uri);
        if (!videopath.equals("")) {
            // The preview screen receives the file path and the company id to continue the upload.
            Intent intent = new Intent(CompanyVideoListActivity.this, CompanyMoviePreviewAndCutActivity.class);
            intent.putExtra("videoPath", videopath);
            intent.putExtra("companyId", companyId);
            startActivity(intent);
        } else {
            Toast.makeText(CompanyVideoListActivity.this, "视频路劲为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // Refetches each time the screen returns to the foreground; on first launch this follows
        // the request from onCreate, and whichever reply arrives last sets the adapter.
        HttpCompanyVideoList(companyId);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared state only if this instance is still the stored one, so a newer
        // instance that replaced context keeps its views; switching to the application context
        // stops the static field from holding this activity.
        if (context == this) {
            context = getApplicationContext();
            company_video_recycler_view = null;
            company_video_list_img_ly = null;
            companyVideoAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press finishes the screen; held-key repeats and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
