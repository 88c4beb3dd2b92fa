/*
 * Lets the user edit the title and description of one video, identified by the "videoId" intent
 * extra. onCreate lays out the screen, and initView reads the id, binds the views and starts
 * HttpUserVideoInfo at once; that request's callback fills the thumbnail, title and description.
 * Tapping the release view checks that the title is non-empty and then posts the edited values
 * through HttpUserVideoUpadte. On error 1 that method shows the server message, and otherwise it
 * shows the message and closes the screen. Both requests send the user_id and token stored in
 * preferences.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.zenlazo.adroid.zenlazo.entity.UserVideoInfo;
import com.zenlazo.adroid.zenlazo.entity.UserVideoSave;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

//视频编辑
public class VideoEditActivity extends Activity {
    private TitleView video_edit_titleView;
    private ImageView video_edit_img;
    private TextView video_edit_release;
    private EditText video_edit_title;
    private EditText video_edit_describe;
    /**
     * Set once in initView and reused by both the fetch and the update; it is null when the intent
     * carries no "videoId" extra.
     */
    private String mVideoId;
    private UserVideoInfo userVideoInfo;
    private UserVideoSave userVideoSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_activity);
        initView();
        // The listeners are attached after initView because the views are only looked up there;
        // calling setOnClickListener earlier would dereference a null field.
        video_edit_release.setOnClickListener(releaseClickLis);
        video_edit_titleView.setOnLeftClickListenter(backClickLis);
    }
    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private void initView() {
        Intent intent=getIntent();
        // If the extra is absent this is null, and the string concatenation in HttpUserVideoInfo
        // then puts the text "null" into video_id.
        mVideoId=intent.getStringExtra("videoId");
        video_edit_img=(ImageView)findViewById(R.id.video_edit_img);
        video_edit_release=(TextView)findViewById(R.id.video_edit_release);
        video_edit_title=(EditText)findViewById(R.id.video_edit_title);
        video_edit_describe=(EditText)findViewById(R.id.video_edit_describe);
        video_edit_titleView=(TitleView)findViewById(R.id.video_edit_titleView);
        HttpUserVideoInfo(mVideoId);
    }
    //获取视频详情
    public void HttpUserVideoInfo(String videoId) {
        // The request is a GET with the credentials and id joined into the query string; the
        // fields are only filled when onSuccess fires.
        OkGo.get(MyApplication.URL+"video/videoentity?user_id="+
                PreferenceUtils.getPrefString(this,"user_id","")+
                "&token="+PreferenceUtils.getPrefString(this,"token","")+
                "&video_id="+videoId).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s,
                                          Call call,
                                          Response response) {
                        Gson gson=new Gson();
                        // The whole response maps to UserVideoInfo, and its nested content object
                        // supplies the thumb_url, video_title and video_desc used below.
                        userVideoInfo = gson.fromJson(s, UserVideoInfo.class);
                        // The same placeholder appears while loading and on failure; RGB_565
                        // stores 2 bytes per pixel instead of 4, halving bitmap memory.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)//显示图片设置
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(userVideoInfo.getContent().getThumb_url(),video_edit_img,options);
                        video_edit_title.setText(userVideoInfo.getContent().getVideo_title());
                        video_edit_describe.setText(userVideoInfo.getContent().getVideo_desc());
                    }
                });
    }
      View.OnClickListener releaseClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an exactly empty title is rejected, so a title of spaces is still sent; the
            // description may be empty.
            if (video_edit_title.getText().toString().equals("")){
                Toast.makeText(VideoEditActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
            }else {
                HttpUserVideoUpadte(mVideoId, video_edit_title.getText().toString()
                        ,video_edit_describe.getText().toString());
            }
        }
    };
    /*
    视频编辑提交
    */
    public void HttpUserVideoUpadte(final String video_id, final String video_title, final String video_desc){
        // Unlike the detail fetch, the update sends its values as POST form parameters.
        OkGo.post(MyApplication.URL+"video/videoupdate").
                params("user_id",PreferenceUtils.getPrefString(this,"user_id","")).
                params("token",PreferenceUtils.getPrefString(this,"token","")).
                params("video_id",video_id).
                params("video_title",video_title).
                params("video_desc",video_desc).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s,
                                          Call call,
                                          Response response) {
                        Gson gson=new Gson();
                        // A value of 1 means the server refused the edit and its message is shown;
                        // any other number takes the success branch.
                        Integer error=JSON.parseObject(s).getInteger("error");
                        JSON.parseObject(s).get("code");
                        Object messgaes=JSON.parseObject(s).get("message");
                        if (error==1){
                            Toast.makeText(VideoEditActivity.this, messgaes.toString(), Toast.LENGTH_SHORT).show();
                        }else {
                            // On success the body is parsed again into UserVideoSave just to read
                            // its message, and finish then returns to the previous screen.
                            userVideoSave = gson.fromJson(s, UserVideoSave.class);
                            Toast.makeText(VideoEditActivity.this, userVideoSave.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, closes the screen and is consumed;
        // repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
