/*
 * Sends one picked photo as proof for an authentication request. The photo is held as a data URI
 * in imgData between the gallery result and the submit tap. Subclasses change only the layout and
 * the auth_type sent, through layoutId and authType, so the view lookups, the request and the
 * result handling are shared. A successful reply swaps this screen for the review prompt.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业认证: the company's administrator sends a photo of the business licence to
 * customer/customerauthsave (auth_type "company"). The "auth_status" extra is "2" when an earlier
 * request was refused (the refusal note is shown), "4" or "5" when nothing was sent yet. Once sent,
 * the review prompt replaces this screen.
 */
public class EnterpriseAuthenticationActivity extends Activity {
    /**
     * Gallery request code, checked in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    private TitleView titleView;
    private TextView authentication_refused;
    private ImageView authentication_photo;
    private TextView authentication_submit;

    /** The picked photo as a data URI, "" until one is picked. */
    private String imgData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called from onCreate so a subclass's layout is used. Any layout returned must contain
        // the four view ids looked up next.
        setContentView(layoutId());
        titleView = (TitleView) findViewById(R.id.view_title);
        authentication_refused = (TextView) findViewById(R.id.authentication_refused);
        authentication_photo = (ImageView) findViewById(R.id.authentication_photo);
        authentication_submit = (TextView) findViewById(R.id.authentication_submit);
        // Only "2" reveals the refusal note. Any other value, or a missing extra, leaves the
        // visibility set by the layout.
        if ("2".equals(getIntent().getStringExtra("auth_status"))) {
            authentication_refused.setVisibility(View.VISIBLE);
        }
        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        authentication_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(EnterpriseAuthenticationActivity.this, CODE_GALLERY_REQUEST);
            }
        });
        authentication_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the request until a photo has been read successfully.
                if (imgData.equals("")) {
                    Toast.makeText(EnterpriseAuthenticationActivity.this, "请先上传照片", Toast.LENGTH_SHORT).show();
                } else {
                    HttpCustomerAuthSave();
                }
            }
        });
    }

    /** The screen's layout; both layouts hold the same views. */
    protected int layoutId() {
        return R.layout.enterprise_authentication_activity;
    }

    /** What is being authenticated, sent as auth_type. */
    protected String authType() {
        return "company";
    }

    /*提交认证*/
    public void HttpCustomerAuthSave() {
        OkGo.post(MyApplication.URL + "customer/customerauthsave")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("auth_type", authType())
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object message = JSON.parseObject(s).get("message");
                        if (message != null) {
                            Toast.makeText(EnterpriseAuthenticationActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                        // A missing error field or any value other than 0 keeps the user here to
                        // retry. On success, finish() removes this screen so Back does not return
                        // to it.
                        if (error != null && error == 0) {
                            startActivity(new Intent(EnterpriseAuthenticationActivity.this, ToExaminePromptActivity.class));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier photo in place.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
            if (bitmap == null) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
                // imgData is not touched on a failed read, so a previously picked photo is still
                // the one submitted.
                return;
            }
            // Stored before the preview is shown; this is the value the submit button checks and
            // sends.
            imgData = PhotoUtils.toJpegDataUri(bitmap);
            authentication_photo.setImageBitmap(bitmap);
        }
    }
}
