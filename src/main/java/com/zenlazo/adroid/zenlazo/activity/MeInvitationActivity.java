/*
 * Shows an invitation image for the event given by the "event_id" extra and lets the user save it
 * to the device. onCreate starts HttpEventUserInvite. When the reply's content is non-empty, it
 * stores the parsed EventUserInvite and loads its content string as an image URI into the
 * ImageView through Universal Image Loader. The save button and a long press on the image both
 * open the same confirm dialog. Its positive button passes eventUserInvite.getContent() to
 * ImgDonwload.donwloadImg. The saved file therefore comes from the same URI that was displayed.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.EventUserInvite;
import com.zenlazo.adroid.zenlazo.utils.ImgDonwload;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我要邀请
 */
public class MeInvitationActivity extends AppCompatActivity {
    private ImageView me_invitation_img;
    private TextView me_invitation_preservation;    //保存二维码
    private ImageView image_back;
    private String eventid;
    /**
     * Shared between the network callback, which assigns it, and both save dialogs, which read it.
     * It is only set once a reply with non-empty content has arrived.
     */
    private EventUserInvite eventUserInvite;    //邀请我参与图片信息实体类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_invitation_activity);
        // The value is concatenated into the query string unencoded; if the extra is absent,
        // string concatenation inserts the text "null".
        eventid = getIntent().getStringExtra("event_id");
        me_invitation_img = (ImageView) findViewById(R.id.me_invitation_img);
        me_invitation_preservation = (TextView) findViewById(R.id.me_invitation_preservation);
        image_back = (ImageView) findViewById(R.id.image_back);
        //邀请我参与图片信息
        HttpEventUserInvite(eventid);
        //返回按钮
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存二维码
        me_invitation_preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示是否确定保存到本地
                new AlertDialog(MeInvitationActivity.this).builder().setTitle("确定要保存到本地吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            // Confirming hands the image URI from the last successful reply to the
                            // download helper, together with this activity as context.
                            @Override
                            public void onClick(View view) {
                                //下载图片
                                if (eventUserInvite != null) ImgDonwload.donwloadImg(MeInvitationActivity.this,eventUserInvite.getContent());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }
        });
        //保存二维码
        me_invitation_img.setOnLongClickListener(new View.OnLongClickListener() {
            // Duplicates the save button's dialog, so a long press on the image itself offers the
            // same save.
            @Override
            public boolean onLongClick(View v) {
                //提示是否确定保存到本地
                new AlertDialog(MeInvitationActivity.this).builder().setTitle("确定要保存到本地吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //下载图片
                                if (eventUserInvite != null) ImgDonwload.donwloadImg(MeInvitationActivity.this,eventUserInvite.getContent());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                // Returning false leaves the long press unconsumed, so the release may still be
                // treated as a click; the image has no click listener, so only the dialog appears.
                return false;
            }
        });
    }

    //邀请我参与图片信息
    public void HttpEventUserInvite(String event_id) {
        //请求数据
        OkGo.<String>get(MyApplication.URL + "event/eventuserinvite?user_id=" + PreferenceUtils.getPrefString(MeInvitationActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(MeInvitationActivity.this, "token", "")
                + "&event_id=" + event_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The check reads only "content" with fastjson before parsing. A missing
                        // or empty value leaves the image unset and eventUserInvite unassigned.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                        } else {
                            eventUserInvite = gson.fromJson(s, EventUserInvite.class);
                            // A placeholder shows while loading and on failure. Memory and disk
                            // caching let a reopened page reuse the image. RGB_565 stores 2 bytes
                            // per pixel instead of 4 for ARGB_8888, halving bitmap memory but
                            // dropping transparency.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(eventUserInvite.getContent(), me_invitation_img, options);
                        }
                    }
                });
    }
}
