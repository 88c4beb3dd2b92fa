/*
 * Shows one event's detail page, chosen by the "eventId" intent extra, in a WebView, with a bar of
 * four sign-up buttons below it. initView loads the page and starts requests for a click count,
 * the account's version info and the event info. The event-info response then starts the sign-up
 * status request, and the status code decides which one button is visible. The fields versionInfo,
 * eventInfo and eventUserStatus are set only by these asynchronous callbacks, so click handlers
 * that read them depend on the responses having arrived. onResume fetches event info and status
 * again.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.EventInfo;
import com.zenlazo.adroid.zenlazo.entity.EventUserStatus;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MovableDetailsActivity extends AppCompatActivity {


    private TitleView movable_details_title;
    private WebView movable_details_webview;
    private Button movable_details_already_signup_btn;
    private Button movable_details_me_signup_btn;

    private Button movable_details_signup_end_btn;
    private Button movable_details_end_btn;

    private WebSettings webSettings;
    private OnekeyShare share;
    private EventInfo eventInfo;
    /**
     * Event id read from the launching intent in initView; every request on this screen and the
     * share callback use this same value.
     */
    private String eventId;
    /**
     * Last parsed sign-up status; its apply_id is what the already-signed-up button passes on, so
     * it must be set before that button is tapped.
     */
    private EventUserStatus eventUserStatus;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movable_details_activity);
        initView();
        movable_details_title.setOnLeftClickListenter(backClickLis);
        movable_details_title.setOnRightClickListenter(shareClickLis);

        movable_details_me_signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing up needs a confirmation: only the positive button calls
                // HttpEventUserAdd, and the negative button just closes the dialog.
                new AlertDialog(MovableDetailsActivity.this).builder()
                        .setTitle("温馨提示").setMsg("确定要报名吗?").setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                HttpEventUserAdd(eventId);

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });

        movable_details_already_signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the same screen and differ only in the "version" extra, so a
                // version other than "1" or "2" makes the tap do nothing; versionInfo and
                // eventUserStatus are set only once their responses have arrived.
                if (versionInfo == null) {
                    return;
                }
                if (versionInfo.getContent().getVersion().equals("1")) {
                    Intent intent=new Intent(MovableDetailsActivity.this,SignUpInformationActivity.class);
                    intent.putExtra("applyId",eventUserStatus.getContent().getApply_id());
                    intent.putExtra("version","1");
                    startActivity(intent);
                }else if(versionInfo.getContent().getVersion().equals("2")){
                    Intent intent=new Intent(MovableDetailsActivity.this,SignUpInformationActivity.class);
                    intent.putExtra("applyId",eventUserStatus.getContent().getApply_id());
                    intent.putExtra("version","2");
                    startActivity(intent);
                }

            }
        });
    }


    private void initView() {
        // Must be read before the loadUrl and request calls below, which all put it into their
        // query strings.
        eventId=getIntent().getStringExtra("eventId");
        share=new OnekeyShare();
        movable_details_title= (TitleView) findViewById(R.id.movable_details_title);
        movable_details_webview= (WebView) findViewById(R.id.movable_details_webview);
        movable_details_already_signup_btn= (Button) findViewById(R.id.movable_details_already_signup_btn);
        movable_details_me_signup_btn= (Button) findViewById(R.id.movable_details_me_signup_btn);
        movable_details_signup_end_btn= (Button) findViewById(R.id.movable_details_signup_end_btn);
        movable_details_end_btn= (Button) findViewById(R.id.movable_details_end_btn);
        // The page is addressed by the same event id as the native requests, so the web content
        // and the button bar describe the same event.
        movable_details_webview.loadUrl(MyApplication.URL+"event/eventdetail?id="+eventId);
        webSettings=movable_details_webview.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // A wide viewport together with overview mode lets the page lay out at its declared width
        // and then be zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // These three requests run in parallel and may finish in any order; only HttpEventInfo
        // goes on to the status request.
        HttpEventClickAdd(eventId);
        HttpVersionInfo();
        HttpEventInfo(eventId);
    }
    /**
     * Set by HttpVersionInfo and read only by the already-signed-up button handler; stays null
     * until a response with non-empty content arrives.
     */
    private VersionInfo versionInfo;
    public void HttpVersionInfo(){
        OkGo.<String>get(MyApplication.URL+"account/versioninfo?user_id="+ PreferenceUtils.getPrefString(MovableDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(MovableDetailsActivity.this,"token","")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                Object code = JSON.parseObject(s).get("code");
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                // A missing or empty-string content means no version data, so versionInfo keeps
                // its previous value.
                if (content != null && !content.equals("")) {
                    versionInfo=gson.fromJson(s, VersionInfo.class);
                }
            }
        });
    }
    /*****
     * 活动详情接口
     */
    public void HttpEventInfo(String id){
        OkGo.<String>get(MyApplication.URL+"event/eventinfo?event_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                eventInfo=gson.fromJson(s, EventInfo.class);
                // The status request uses the event id returned in the response rather than the
                // local field, so it can only start after this response is parsed.
                HttpEventUserStatus(eventInfo.getContent().getEvent_id());
            }
        });
    }
    /*****
     * 活动报名状态接口
     */
    public void HttpEventUserStatus(String eventId){
        OkGo.<String>get(MyApplication.URL+"event/eventuserstatus?user_id="+PreferenceUtils.getPrefString(MovableDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(MovableDetailsActivity.this,"token","")+"&event_id="+eventId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                Object content = JSON.parseObject(s).get("content");
                // A missing or empty content leaves eventUserStatus and every button's visibility
                // unchanged.
                if (content !=null&&!content.equals("")) {
                    eventUserStatus=gson.fromJson(s,EventUserStatus.class);

                    // Show only the button that matches the sign-up status
                    if (eventUserStatus.getContent().getStatus()==1) {

                        // Status 1 is the only state in which the sign-up button, and so
                        // HttpEventUserAdd, can be reached. Each branch takes its label from the
                        // server's status_name, and a status outside 1 to 4 keeps the previous
                        // visibility.
                        movable_details_already_signup_btn.setVisibility(View.GONE);
                        movable_details_me_signup_btn.setVisibility(View.VISIBLE);
                        movable_details_me_signup_btn.setText(eventUserStatus.getContent().getStatus_name());
                        movable_details_signup_end_btn.setVisibility(View.GONE);
                        movable_details_end_btn.setVisibility(View.GONE);
                    }else if (eventUserStatus.getContent().getStatus()==2){
                        movable_details_already_signup_btn.setVisibility(View.GONE);
                        movable_details_me_signup_btn.setVisibility(View.GONE);
                        movable_details_signup_end_btn.setVisibility(View.VISIBLE);
                        movable_details_signup_end_btn.setText(eventUserStatus.getContent().getStatus_name());
                        movable_details_end_btn.setVisibility(View.GONE);
                    }else if (eventUserStatus.getContent().getStatus()==3){
                        movable_details_already_signup_btn.setVisibility(View.GONE);
                        movable_details_me_signup_btn.setVisibility(View.GONE);
                        movable_details_signup_end_btn.setVisibility(View.GONE);
                        movable_details_end_btn.setVisibility(View.VISIBLE);
                        movable_details_end_btn.setText(eventUserStatus.getContent().getStatus_name());
                    }else if (eventUserStatus.getContent().getStatus()==4){
                        // Status 4 shows the already-signed-up button, whose click handler reads
                        // this object's apply_id.
                        movable_details_already_signup_btn.setVisibility(View.VISIBLE);
                        movable_details_already_signup_btn.setText(eventUserStatus.getContent().getStatus_name());
                        movable_details_me_signup_btn.setVisibility(View.GONE);
                        movable_details_signup_end_btn.setVisibility(View.GONE);
                        movable_details_end_btn.setVisibility(View.GONE);

                    }
                }
            }
        });
    }

    /**
     * 活动报名接口
     */
    public void HttpEventUserAdd(String eventId){
        // Sign-up is a GET carrying the stored user id and token; an empty string is sent for
        // either when none is stored.
        OkGo.<String>get(MyApplication.URL+"event/eventuseradd?user_id="+PreferenceUtils.getPrefString(MovableDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(MovableDetailsActivity.this,"token","")+"&event_id="+eventId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");
                // Both branches require content to be an empty string. Error 0 fetches the status
                // again so the bar moves away from the sign-up button, error 1 only shows the
                // server message, and any other combination shows nothing.
                if (error==0&&content.equals("")) {
                    Toast.makeText(MovableDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    // The field is used here, not the parameter; both hold the same id because the
                    // dialog passes the field.
                    HttpEventUserStatus(MovableDetailsActivity.this.eventId);
                }else if (error==1&&content.equals("")){
                    Toast.makeText(MovableDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /*****
     *活动点击次数接口
     */
    public void HttpEventClickAdd(String eventId){
        // Counts a view of the event; the response only affects logging, never the screen.
        OkGo.<String>get(MyApplication.URL+"event/eventclickadd?event_id="+eventId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");
                if (error==0) {
                    Log.d("aaaa","=========添加成功============");
                }
            }
        });
    }
    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener shareClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };
    private void showShare() {
        if (eventInfo == null) {
            return;
        }

        // A new OnekeyShare is built on each tap and replaces the one made in initView, so
        // settings from an earlier share never carry over.
        share = new OnekeyShare();
        //关闭sso授权
        share.disableSSOWhenAuthorize();
        //标题
        share.setTitle(eventInfo.getContent().getShare_title());

        //分享的链接
        share.setTitleUrl(eventInfo.getContent().getShare_url());

        //描述
        share.setText(eventInfo.getContent().getShare_desc());
        // The same share URL is set as the title link, the content link and the site link.
        share.setUrl(eventInfo.getContent().getShare_url());
        share.setSite(getString(R.string.app_name));
        share.setSiteUrl(eventInfo.getContent().getShare_url());
        share.setImageUrl(eventInfo.getContent().getShare_img());
        //添加回调点击事件
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share is counted, through HttpEventRepostAdd with the screen's
                // event id; onError shows nothing and onCancel reports failure.
                Toast.makeText(MovableDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                //活动转发统计接口
                HttpEventRepostAdd(eventId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(MovableDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        share.show(MovableDetailsActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first opening the event info and status
        // are requested twice. On returning, for example from the sign-up information screen, the
        // button bar is refreshed.
        HttpEventInfo(eventId);
    }

    /****
     * 活动转发统计接口
     */
    public void HttpEventRepostAdd(String eventId){
        // Records a repost of the event; like the click counter, it only logs when error is 0.
        OkGo.<String>get(MyApplication.URL+"event/eventrepostadd?event_id="+eventId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");
                if (error==0) {
                    Log.d("aaaa","=========转发添加成功============");
                }
            }
        });
    }
}
