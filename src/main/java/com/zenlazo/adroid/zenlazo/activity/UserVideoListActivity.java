/*
 * Shows the signed-in user's uploaded videos in a two-column grid and lets them pick a video file
 * to hand on to MoviePreviewAndCutActivity. The list request is made on create and again on every
 * resume, and its callback fills static fields: the views, the parsed list and the isPass flag.
 * The upload click reads isPass and the list to decide whether to enforce the ten-video limit. The
 * statics are cleared in onDestroy, and the fetch and its callback check context first so they do
 * nothing once the activity is gone.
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
import com.zenlazo.adroid.zenlazo.adapter.VideoRecyclerViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.UriUtils;

import okhttp3.Call;
import okhttp3.Response;

public class UserVideoListActivity extends Activity {

    /**
     * Request code given to startActivityForResult; onActivityResult does not check it, so any
     * result with RESULT_OK is treated as a picked video.
     */
    private static final int IMAGE_PICKER_SELECT = 1;
    private TextView video_upload;//上传视频
    private static RecyclerView video_recycler_view;
    private static VideoRecyclerViewAdapter viewAdapter;
    private static Context context;
    private static TalentVideoList talentVideoList;
    /**
     * 1 once a response carried non-empty content, 0 when it did not; it stays 0 until any
     * response arrives.
     */
    private static int isPass;
    private ImageView user_video_list_back;
    private static LinearLayout user_video_list_img_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_video_list_activity);
        // Must be set before HttpTalentVideoList runs, because the fetch returns at once while
        // context is null.
        context = this;
        initView();
        HttpTalentVideoList();

        // Two spans per row give the two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UserVideoListActivity.this, 2);

        video_recycler_view.setLayoutManager(gridLayoutManager);

        video_upload.setOnClickListener(uploadClickLis);

        user_video_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVideoListActivity.this.finish();
            }
        });

    }

    private void initView() {
        video_upload = (TextView) findViewById(R.id.video_upload);
        video_recycler_view = (RecyclerView) findViewById(R.id.video_recycler_view);
        user_video_list_back = (ImageView) findViewById(R.id.user_video_list_back);
        user_video_list_img_ly = (LinearLayout) findViewById(R.id.user_video_list_img_ly);
    }

    //视频上传点击
    View.OnClickListener uploadClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no list loaded, talentVideoList may be null, so the picker opens without a
            // count check.
            if (isPass == 0) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, IMAGE_PICKER_SELECT);

            } else {
                // Limit check: with 10 videos loaded the toast shows and nothing opens; with 9 the
                // picker opens.
                if (talentVideoList.getContent().size() >= 10) {
                    Toast.makeText(UserVideoListActivity.this, "最多只能上传10个视频哦!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);
                }
            }
        }
    };

    //启动截取界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns here, before data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        // Converts the content Uri into a file path; an empty string means it could not be
        // resolved and leads to the toast below.
        String path = UriUtils.getFileAbsolutePath(getApplicationContext(), uri);
        if (!path.equals("")) {
            Intent intent = new Intent(this, MoviePreviewAndCutActivity.class);
            intent.putExtra("videoPath", path);
            startActivity(intent);
        } else {
            Toast.makeText(this, "视频路劲为空", Toast.LENGTH_SHORT).show();
        }
    }

    //获取视频列表
    public static void HttpTalentVideoList() {
        // The callback writes into the static views, so without a live activity there is nothing
        // to update.
        if (context == null) {
            return;
        }
        OkGo.get(MyApplication.URL + "video/videomanage?user_id=" + PreferenceUtils.getPrefString(context, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(context, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Checked again because the response can arrive after onDestroy has nulled
                        // the views.
                        if (context == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // fastjson reads only the content field to test for it; Gson then parses
                        // the whole body into TalentVideoList. An empty JSON array is not equal to
                        // "", so it still takes the list branch.
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            isPass = 1;
                            talentVideoList = gson.fromJson(s, TalentVideoList.class);
                            // A new adapter is built for each response, replacing the previous
                            // one.
                            viewAdapter = new VideoRecyclerViewAdapter(context, talentVideoList.getContent());
                            video_recycler_view.setAdapter(viewAdapter);
                            video_recycler_view.setVisibility(View.VISIBLE);
                            user_video_list_img_ly.setVisibility(View.GONE);
                        } else {
                            // Shows the empty-state layout and lets the next upload click skip the
                            // limit check.
                            isPass = 0;
                            video_recycler_view.setVisibility(View.GONE);
                            user_video_list_img_ly.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first launch sends two requests; later resumes
        // refresh the list after returning from the cut screen.
        HttpTalentVideoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if this instance set them, so a newer instance that has already
        // replaced context keeps its views.
        if (context == this) {
            context = null;
            video_recycler_view = null;
            viewAdapter = null;
            user_video_list_img_ly = null;
        }
    }

    //返回键点击销毁事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity and is consumed; repeats from a held key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
