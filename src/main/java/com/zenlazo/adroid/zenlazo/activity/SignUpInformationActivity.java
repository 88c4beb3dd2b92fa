/*
 * Shows one event sign-up record, fetched by the applyId intent extra, and offers actions on it:
 * cancelling the sign-up, opening invitations, recruiting, a one-to-one service screen, and
 * phoning the service number. The version extra selects one of two presentations of the same
 * response. It decides whether the recruit button is shown and whether the picture, second line
 * and notice heading come from user or company fields. HttpEventUserInfo fills eventUserInfo, and
 * every click handler and call() read their ids, audit status and phone number from it. Phoning
 * goes through a runtime CALL_PHONE check, and request code 1 links requestPermissions to
 * onRequestPermissionsResult.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.EventUserInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报名话动人的信息
 */

public class SignUpInformationActivity extends AppCompatActivity{
    private TitleView event_user_info_title_view;
    private TextView event_user_info_title;
    private TextView event_user_info_event_status_name;
    private TextView event_user_info_range_name;
    private TextView event_user_info_address;
    private Yuanxing event_user_info_avatar;
    private TextView event_user_info_user_name;
    private TextView event_user_info_cat_name;
    private TextView event_user_info_apply_time;
    private TextView event_user_info_apply_desc;
    private TextView event_user_info_cancel;
    private TextView event_user_info_invitation;
    private TextView event_user_info_recruit;
    private TextView event_user_info_audit_name;
    private TextView event_user_info_text;
    /**
     * The parsed response of the last eventuserinfo fetch whose content was non-empty. It is
     * shared by all click handlers and by call().
     */
    private EventUserInfo eventUserInfo;
    /**
     * Read from the intent in initView and passed as apply_id to the info request.
     */
    private String applyId;
    private RelativeLayout event_user_info_one_v_one_rl;
    /**
     * Compared only against "1" and "2". Any other value leaves the recruit button at its layout
     * default and skips the picture, name and heading block when data loads.
     */
    private String version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_information_activity);
        // initView also sends the info request, so the listeners below are attached after the
        // fetch has started. The response arrives later through the callback.
        initView();
        event_user_info_cancel.setOnClickListener(cancelClickLis);
        event_user_info_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        event_user_info_invitation.setOnClickListener(invitationClickLis);
        event_user_info_recruit.setOnClickListener(recritClickLis);
        event_user_info_one_v_one_rl.setOnClickListener(oneClickLis);

    }

    private void initView(){
        // The extras are read before anything else in initView because version is compared below
        // and applyId is needed for the fetch at the end.
        applyId = getIntent().getStringExtra("applyId");
        version = getIntent().getStringExtra("version");
        event_user_info_title_view = (TitleView)findViewById(R.id.event_user_info_title_view);
        event_user_info_title = (TextView)findViewById(R.id.event_user_info_title);
        event_user_info_event_status_name = (TextView)findViewById(R.id.event_user_info_event_status_name);
        event_user_info_range_name = (TextView)findViewById(R.id.event_user_info_range_name);
        event_user_info_address = (TextView)findViewById(R.id.event_user_info_address);
        event_user_info_avatar = (Yuanxing)findViewById(R.id.event_user_info_avatar);
        event_user_info_user_name = (TextView)findViewById(R.id.event_user_info_user_name);
        event_user_info_cat_name = (TextView)findViewById(R.id.event_user_info_cat_name);
        event_user_info_apply_time = (TextView)findViewById(R.id.event_user_info_apply_time);
        event_user_info_apply_desc = (TextView)findViewById(R.id.event_user_info_apply_desc);
        event_user_info_cancel = (TextView)findViewById(R.id.event_user_info_cancel);
        event_user_info_invitation = (TextView)findViewById(R.id.event_user_info_invitation);
        event_user_info_recruit = (TextView)findViewById(R.id.event_user_info_recruit);
        event_user_info_audit_name = (TextView)findViewById(R.id.event_user_info_audit_name);
        event_user_info_text = (TextView)findViewById(R.id.event_user_info_text);
        event_user_info_one_v_one_rl = (RelativeLayout)findViewById(R.id.event_user_info_one_v_one_rl);
        // version "1" hides the recruit button and version "2" shows it. Other values leave its
        // visibility untouched.
        if(version.equals("1")){
            event_user_info_recruit.setVisibility(View.GONE);
        }else if(version.equals("2")){
            event_user_info_recruit.setVisibility(View.VISIBLE);

        }
        // Runs last, after every view field is assigned, because the callback writes into those
        // views.
        HttpEventUserInfo(applyId);
    }

    View.OnClickListener cancelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button sends the cancel request. The negative button just closes
            // the dialog.
            new AlertDialog(SignUpInformationActivity.this).builder()
                    .setTitle("温馨提示")
                    .setMsg("确定要取消报名吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling is keyed by the event id from the loaded record, not by
                            // applyId.
                            if(eventUserInfo==null) return;
                            HttpEventUerCancel(eventUserInfo.getContent().getEvent_id());
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    };

    View.OnClickListener recritClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only audit status "1" opens EventRecrirActivity with the record's apply id. Any
            // other status shows a notice that the feature works only after the audit is passed.
            if(eventUserInfo==null) return;
            if(eventUserInfo.getContent().getAudit_status().equals("1")){
                Intent intent = new Intent(SignUpInformationActivity.this,EventRecrirActivity.class);
                intent.putExtra("apply_id",eventUserInfo.getContent().getApply_id());
                startActivity(intent);
            }else {
                new AlertDialog(SignUpInformationActivity.this).builder()
                        .setTitle("温馨提示")
                        .setMsg("审核通过后才能使用此功能!")
                        .setNegativeButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }


        }
    };

    View.OnClickListener invitationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //已通过audit_status：1
            if(eventUserInfo==null) return;
            if(eventUserInfo.getContent().getAudit_status().equals("1")){
                // An approved record opens MeInvitationActivity with the event id.
                Intent intent = new Intent(SignUpInformationActivity.this,MeInvitationActivity.class);
                intent.putExtra("event_id",eventUserInfo.getContent().getEvent_id());
                startActivity(intent);
            }else {
                // For any other status, the record's apply_desc is the message. Its first button
                // opens a second dialog that shows the service phone number and offers to call it.
                new AlertDialog(SignUpInformationActivity.this).builder()
                        .setTitle("温馨提示")
                        .setMsg(eventUserInfo.getContent().getApply_desc())
                        .setPositiveButton("立即联系", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog(SignUpInformationActivity.this).builder().setTitle("是否拨打电话")
                                        .setMsg(eventUserInfo.getContent().getService_telphone())
                                        .setPositiveButton("确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // When CALL_PHONE is not granted yet, the permission
                                                // is requested with code 1 and the call is placed
                                                // later from onRequestPermissionsResult. When it is
                                                // already granted, call() runs at once.
                                                if (ContextCompat.checkSelfPermission(SignUpInformationActivity.this, Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(SignUpInformationActivity.this,
                                                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                                                } else {
                                                    call();
                                                }
                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }

        }
    };

    View.OnClickListener oneClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(eventUserInfo==null) return;
            // Passes the record's apply_id, not the applyId extra this screen was opened with.
            Intent intent = new Intent(SignUpInformationActivity.this,OneVsOneServiceActivity.class);
            intent.putExtra("applyId",eventUserInfo.getContent().getApply_id());
            startActivity(intent);
        }
    };

    public void HttpEventUserInfo(String applyId){
        // Sends user_id and token from preferences, empty when unset, together with the apply id.
        OkGo.get(MyApplication.URL+"event/eventuserinfo?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&apply_id="+applyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content=JSON.parseObject(s).get("content");
                        // An absent or empty content field leaves every view as it is and
                        // eventUserInfo unchanged.
                        if(content==null||content.equals("")){
                        }else {
                            eventUserInfo = gson.fromJson(s,EventUserInfo.class);

                            // These fields are filled the same way for both version values.
                            event_user_info_title.setText(eventUserInfo.getContent().getTitle());
                            event_user_info_event_status_name.setText(eventUserInfo.getContent().getEvent_status_name());
                            event_user_info_range_name.setText(eventUserInfo.getContent().getRange_name());
                            // Area and address are joined with a middle dot. For example, area "X"
                            // and address "Y" display as "X·Y".
                            event_user_info_address.setText(eventUserInfo.getContent().getArea_name()+"·"+eventUserInfo.getContent().getAddress());
                            event_user_info_apply_time.setText(eventUserInfo.getContent().getApply_time());
                            event_user_info_apply_desc.setText(eventUserInfo.getContent().getApply_desc());
                            event_user_info_audit_name.setText(eventUserInfo.getContent().getAudit_name());

                            // For version "1", the picture comes from the avatar field, the second
                            // line from cat_name, and the heading is always the entry notice.
                            if(version.equals("1")){
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                                        .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                                        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                                        .build();

                                // The same placeholder image is shown while loading and on
                                // failure.
                                ImageLoader.getInstance().displayImage(eventUserInfo.getContent().getAvatar(),event_user_info_avatar,options);
                                event_user_info_user_name.setText(eventUserInfo.getContent().getUser_name());
                                event_user_info_cat_name.setText(eventUserInfo.getContent().getCat_name());
                                event_user_info_text.setText("入场须知");
                            }else if(version.equals("2")){
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                                        .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                                        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                                        .build();
                                // For version "2", the picture comes from the logo field and the
                                // second line from company_name.
                                ImageLoader.getInstance().displayImage(eventUserInfo.getContent().getLogo(),event_user_info_avatar,options);
                                event_user_info_user_name.setText(eventUserInfo.getContent().getUser_name());
                                event_user_info_cat_name.setText(eventUserInfo.getContent().getCompany_name());
                                // With version "2", the heading depends on the audit status: "1"
                                // shows the entry notice, and any other value shows the sign-up
                                // status notice.
                                if(eventUserInfo.getContent().getAudit_status().equals("1")){
                                    event_user_info_text.setText("入场须知");
                                }else {
                                    event_user_info_text.setText("报名状态须知");
                                }
                            }
                        }
                    }
                });
    }

    public void HttpEventUerCancel(String eventId){
        // Cancels by event_id together with the stored user_id and token.
        OkGo.get(MyApplication.URL+"event/eventusercancel?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&event_id="+eventId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed separately for each field read.
                        Object message=JSON.parseObject(s).get("message");
                        Integer error=JSON.parseObject(s).getInteger("error");
                        Object content=JSON.parseObject(s).get("content");
                        Object code=JSON.parseObject(s).get("code");
                        // error 0 shows the server message, stores "2" under the manageId
                        // preference and closes the screen. error 1 only shows the message. Any
                        // other error value does nothing.
                        if(error==0){
                            Toast.makeText(SignUpInformationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                            PreferenceUtils.setPrefString(SignUpInformationActivity.this,"manageId","2");
                            finish();
                        }else if(error==1){
                            Toast.makeText(SignUpInformationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, the one used in the phone dialog, is handled. An empty grantResults
        // array, which Android returns when the request is interrupted, falls into the denial
        // message.
        switch (requestCode){
            case 1:
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    call();
                }else {
                    Toast.makeText(this,"没有拨打电话的权限,请前往设置里面授权!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void call(){
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The service number gets the tel: scheme, so a stored number 12345 becomes the URI
        // tel:12345.
        Uri data = Uri.parse("tel:" + eventUserInfo.getContent().getService_telphone());
        intent.setData(data);
        startActivity(intent);
    }
}
