/*
 * Lets the user pick an image and send it as a custom cover. The gallery result fills two things:
 * a decoded bitmap for the preview, and the file's raw bytes encoded into imgData for upload. The
 * set button checks imgData and, from the stored "fengmian" flag, picks the member or the company
 * endpoint. HttpThemeSetup sends the request and closes the screen when the reply arrives.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserThemeSetup;
import com.zenlazo.adroid.zenlazo.utils.Base64;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的---》换主题---》上传图片: the user picks a picture from the gallery and sets it as the cover,
 * sent as imgData (a JPEG data URI) with an empty theme_id. Like MeThemeInformationActivity, a
 * stored "fengmian" of "1" sets the member's cover, anything else the company's.
 */
public class MeCustomUploadActivity extends Activity {
    /**
     * Gallery request code, checked in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 1;
    private TitleView me_custom_upload_view_title;
    private ImageView me_custom_upload_img;
    private Button me_custom_upload_choose;
    private Button me_custom_upload_setting;
    /**
     * Stays "" until a pick succeeds; the set button refuses to send while it is empty.
     */
    private String imgData = "";
    /**
     * Holds the last parsed reply; only its message is used.
     */
    private UserThemeSetup userThemeSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_custom_upload_activity);
        me_custom_upload_view_title = (TitleView) findViewById(R.id.me_custom_upload_view_title);
        me_custom_upload_img = (ImageView) findViewById(R.id.me_custom_upload_img);
        me_custom_upload_choose = (Button) findViewById(R.id.me_custom_upload_choose);
        me_custom_upload_setting = (Button) findViewById(R.id.me_custom_upload_setting);
        me_custom_upload_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        me_custom_upload_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(MeCustomUploadActivity.this, CODE_GALLERY_REQUEST);
            }
        });
        me_custom_upload_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-image check comes first, so no request is built without a picture.
                if (imgData.equals("")) {
                    Toast.makeText(MeCustomUploadActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else if (PreferenceUtils.getPrefString(MeCustomUploadActivity.this, "fengmian", "").equals("1")) {
                    HttpThemeSetup("member/userthemesetup");
                } else {
                    HttpThemeSetup("company/companythemesetup");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI; imgData keeps
        // any earlier pick.
        if (requestCode != CODE_GALLERY_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(uri, this);
        // The file's own bytes are encoded, not the decoded bitmap, so the picture is sent without
        // scaling or re-compression.
        byte[] bytes = readBytes(uri);
        // Both reads must succeed. If either fails, the preview and imgData stay as they were.
        if (bitmap == null || bytes == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        me_custom_upload_img.setImageBitmap(bitmap);
        imgData = "data:image/jpeg;base64," + Base64.encode(bytes);
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1. The stream is closed by
     * try-with-resources. Returns null when the resolver gives no stream or any exception is
     * thrown.
     */
    private byte[] readBytes(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The path is chosen by the set button. The same user_id and token parameters go to both
     * endpoints.
     */
    public void HttpThemeSetup(String path) {
        OkGo.post(MyApplication.URL + path)
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("theme_id", "")
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        userThemeSetup = new Gson().fromJson(s, UserThemeSetup.class);
                        // The message is shown and the screen closes on any reply, whether or not
                        // the server accepted the image. No handler is set for a failed request,
                        // so the screen then stays open.
                        Toast.makeText(MeCustomUploadActivity.this, userThemeSetup.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
