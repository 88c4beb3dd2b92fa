/*
 * Loads one company video's thumbnail, title and description from the server, lets the user edit
 * the title and description, and posts them back. onCreate binds the views through initView, which
 * starts the GET request; its callback fills the image and both text fields. The release button
 * checks that the title is not empty and then posts the edited values. An error value of 1 in the
 * reply shows the server's message and keeps the screen open; any other value parses the reply,
 * shows its message and closes the activity. Both requests send the user_id and token stored in
 * preferences, defaulting to empty strings.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoInfo;
import com.zenlazo.adroid.zenlazo.entity.UserVideoSave;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyVideoEditActivity extends Activity {
    private ImageView company_video_edit_img;
    private TextView company_video_edit_release;
    private EditText company_video_edit_title;
    private EditText company_video_edit_describe;
    private TitleView company_video_edit_titleView;
    /**
     * Taken from the "videoId" intent extra and sent as video_id in both the load and the update
     * request.
     */
    private String mVideoId;
    /**
     * Assigned only when the load request succeeds; the fields are filled from it in the same
     * callback.
     */
    private CompanyVideoInfo companyVideoInfo;
    private UserVideoSave userVideoSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_video_edit_activity);
        // Must follow setContentView, since findViewById searches the inflated layout, and must
        // precede the listener registration below, which uses the bound views.
        initView();
        company_video_edit_release.setOnClickListener(releaseClickLis);
        company_video_edit_titleView.setOnLeftClickListenter(backClickLis);
    }

    private void initView() {
        mVideoId = getIntent().getStringExtra("videoId");
        company_video_edit_img = findViewById(R.id.company_video_edit_img);
        company_video_edit_release = findViewById(R.id.company_video_edit_release);
        company_video_edit_title = findViewById(R.id.company_video_edit_title);
        company_video_edit_describe = findViewById(R.id.company_video_edit_describe);
        company_video_edit_titleView = findViewById(R.id.company_video_edit_titleView);
        // Started only after every view is bound, because the success callback writes into the
        // image and both text fields.
        HttpUserVideoInfo(mVideoId);
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the screen without sending anything, so unsaved edits are dropped.
            CompanyVideoEditActivity.this.finish();
        }
    };

    /**
     * 发布
     */
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an exactly empty title is rejected; a title of spaces passes, and the
            // description may be empty.
            if (company_video_edit_title.getText().toString().equals("")) {
                Toast.makeText(CompanyVideoEditActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
            } else {
                HttpUserVideoUpadte(mVideoId, company_video_edit_title.getText().toString(),
                        company_video_edit_describe.getText().toString());
            }

        }
    };

    public void HttpUserVideoInfo(String videoid) {
        // Parameters are joined into the query string by plain concatenation in the order user_id,
        // token, video_id.
        OkGo.get(MyApplication.URL + "video/companyvideoinfo" + "?user_id=" +
                PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" +
                PreferenceUtils.getPrefString(this, "token", "") + "&video_id=" + videoid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyVideoInfo = gson.fromJson(s, CompanyVideoInfo.class);
                        // A placeholder image is shown while loading and on failure; RGB_565
                        // stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
                        // bitmap's memory.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(companyVideoInfo.getContent().
                                getThumb_url(), company_video_edit_img, options);
                        // The edit fields start from the server's current values, so an unchanged
                        // field is posted back as it was.
                        company_video_edit_title.setText(companyVideoInfo.getContent().getVideo_title());
                        company_video_edit_describe.setText(companyVideoInfo.getContent().getVideo_desc());
                    }
                });
    }

    public void HttpUserVideoUpadte(String videoid, String video_title, String video_desc) {
        OkGo.post(MyApplication.URL + "video/companyvideoupdate").params("user_id",
                PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("video_id", videoid)
                .params("video_title", video_title)
                .params("video_desc", video_desc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The reply is parsed once per key; only error and message are read in the
                        // failure branch.
                        Object jsonContent = JSON.parseObject(s).get("content");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object jsonCode = JSON.parseObject(s).get("code");
                        Object jsonMessage = JSON.parseObject(s).get("message");
                        // An error of 1 marks failure: the server message is shown and the
                        // activity stays open, so the user can change the fields and retry.
                        if (error == 1) {
                            Toast.makeText(CompanyVideoEditActivity.this, jsonMessage.toString(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // On success the reply is parsed again with Gson into UserVideoSave so
                            // its message can be shown.
                            userVideoSave = gson.fromJson(s, UserVideoSave.class);
                            Toast.makeText(CompanyVideoEditActivity.this, userVideoSave.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            CompanyVideoEditActivity.this.finish();
                        }
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only on the first key event ignores auto-repeats from a held key; returning true
        // consumes the event after finish is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
