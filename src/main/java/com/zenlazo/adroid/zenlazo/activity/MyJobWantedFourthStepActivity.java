/*
 * Lets the user pick a cover picture from the gallery, preview it and post it to the server. The
 * choose button opens the picker through PhotoUtils with CODE_GALLERY_REQUEST. onActivityResult
 * decodes, shrinks and previews the picture and keeps it in imgData. The upload button sends
 * imgData together with the stored user_id and token. imgData is the only state shared between the
 * picker result and the upload, so uploading is refused until a pick has succeeded.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.BaseActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 作品封面: uploads the picture that covers the user's works. The "coverId" extra is the current
 * cover ("0" when none has been uploaded); the caller reloads the user info when this screen
 * closes to show the new state.
 */
public class MyJobWantedFourthStepActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the gallery answer; answers carrying
     * any other code are ignored there.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    /** Longest side of the uploaded cover. */
    private static final int COVER_SIZE = 1280;

    private TitleView my_fourth_view_title;
    private TextView my_fourth_cover_state;
    private ImageView my_fourth_cover_img;
    private TextView my_fourth_choose;
    private TextView my_fourth_upload;
    /** Data URI of the picked picture, null until one is picked. */
    private String imgData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_job_wanted_fourth_step_activity);
        my_fourth_view_title = (TitleView) findViewById(R.id.my_fourth_view_title);
        my_fourth_cover_state = (TextView) findViewById(R.id.my_fourth_cover_state);
        my_fourth_cover_img = (ImageView) findViewById(R.id.my_fourth_cover_img);
        my_fourth_choose = (TextView) findViewById(R.id.my_fourth_choose);
        my_fourth_upload = (TextView) findViewById(R.id.my_fourth_upload);

        String coverId = getIntent().getStringExtra("coverId");
        // Only a missing extra or the id "0" counts as no cover; every other value shows the
        // replaceable state.
        my_fourth_cover_state.setText(coverId == null || coverId.equals("0") ? "封面未上传" : "封面已上传，可重新上传替换");

        my_fourth_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_fourth_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPicWithPermission(MyJobWantedFourthStepActivity.this, CODE_GALLERY_REQUEST);
            }
        });
        my_fourth_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgData stays null until onActivityResult has produced a picture, so tapping
                // upload before a pick only shows a toast.
                if (imgData == null) {
                    Toast.makeText(MyJobWantedFourthStepActivity.this, "请先选择封面图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpCoverUpload(imgData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and an answer without a Uri; in each
        // case imgData and the preview keep their previous values.
        if (requestCode != CODE_GALLERY_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = PhotoUtils.getBitmapFromUri(data.getData(), this);
        // A Uri that cannot be decoded leaves any earlier pick in place rather than clearing it.
        if (picked == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Scaling happens before both the preview and the encoding, so the picture shown is the
        // one that gets sent.
        picked = PhotoUtils.scaleDown(picked, COVER_SIZE);
        my_fourth_cover_img.setImageBitmap(picked);
        imgData = PhotoUtils.toJpegDataUri(picked);
    }

    /**
     * 上传作品封面; closes the screen once the server has taken it.
     */
    public void HttpCoverUpload(String imgData) {
        OkGo.<String>post(MyApplication.URL + "member/usercoverupload")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject result = JSON.parseObject(s);
                        Toast.makeText(MyJobWantedFourthStepActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        // The message is shown whatever the outcome, but only error 0 closes the
                        // screen; any other code keeps the pick so the user can tap upload again.
                        Integer error = result.getInteger("error");
                        if (error != null && error == 0) {
                            finish();
                        }
                    }
                });
    }
}
