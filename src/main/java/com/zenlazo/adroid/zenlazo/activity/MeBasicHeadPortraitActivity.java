/*
 * Displays the current avatar from a URL extra, then handles one flow: pick a picture, decode it,
 * shrink it, preview it and upload it. The same reduced bitmap is used for the preview and the
 * upload, so what the user sees is what is sent. The server reply is shown only as a toast; the
 * screen keeps no other state.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.BaseActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserRavatar;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息 - 头像: shows the avatar passed as the "avatar" extra (its URL) and lets the user pick
 * a new one from the gallery, which is uploaded to member/useravatar as a base64 data URI.
 */
public class MeBasicHeadPortraitActivity extends BaseActivity {
    /**
     * Gallery request code, matched in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    /** Longest side of the uploaded picture, as the avatar crops elsewhere in the app. */
    private static final int AVATAR_SIZE = 480;

    private TitleView me_head_portrait_view_title;
    private ImageView me_head_portrait_img;
    private TextView me_head_portrait_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_basic_head_portrait_activity);
        me_head_portrait_view_title = (TitleView) findViewById(R.id.me_head_portrait_view_title);
        me_head_portrait_img = (ImageView) findViewById(R.id.me_head_portrait_img);
        me_head_portrait_change = (TextView) findViewById(R.id.me_head_portrait_change);

        // Placeholder for loading and failure, with memory and disk caching. RGB_565 uses two
        // bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("avatar"), me_head_portrait_img, options);

        me_head_portrait_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        me_head_portrait_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPicWithPermission(MeBasicHeadPortraitActivity.this, CODE_GALLERY_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != CODE_GALLERY_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = PhotoUtils.getBitmapFromUri(data.getData(), this);
        // A picture that cannot be decoded stops here with a message, before anything is shown or
        // sent.
        if (picked == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shrunk to AVATAR_SIZE before both the preview and the encoding.
        Bitmap avatar = PhotoUtils.scaleDown(picked, AVATAR_SIZE);
        me_head_portrait_img.setImageBitmap(avatar);
        // The upload starts right after the preview, and nothing here waits for it.
        HttpUserAvatar(PhotoUtils.toJpegDataUri(avatar));
    }

    /**
     * 上传头像
     */
    public void HttpUserAvatar(String imgData) {
        OkGo.<String>post(MyApplication.URL + "member/useravatar")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the message of the reply is used. The preview already shown stays
                        // whatever the reply says.
                        UserRavatar ravatar = new Gson().fromJson(s, UserRavatar.class);
                        Toast.makeText(MeBasicHeadPortraitActivity.this, ravatar.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
