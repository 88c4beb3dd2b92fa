/*
 * Runs third-party login as a chain of network callbacks: a ShareSDK listener passes the
 * platform's ids and tokens to HttpOauthLogin, whose reply either opens phone binding or stores
 * user_id and token and calls HttpVersionInfo, which then calls HttpUser or HttpEnterpriseUser.
 * The oauthLogin field set by the first reply supplies user_id and token to every later request,
 * so those methods only work after HttpOauthLogin has succeeded. The loading dialog is dismissed
 * only in branches that open another screen or report a parse failure. Results go to the default
 * SharedPreferences under "shenfen" and "shenfeninfo" and to PreferenceUtils under "user_id" and
 * "token".
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.LoginLoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.OauthLogin;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.Utils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Entry screen offering registration, password login and WeChat and Weibo login. A successful
 * third-party login is routed on by account state and by the version the server reports.
 */
public class LoginHomeActivity extends Activity {
    private Button btLogin_register;
    private Button btLogin_sign;
    /**
     * Loading dialog shown from the OAuth reply onward; Initialization stops taps outside it from
     * closing it.
     */
    private LoginLoadingDialog dialog;
    private UserInfo userInfo;
    private EnterpriseUser enterpriseUser;
    /**
     * Parsed OAuth login reply; later requests read user_id and token from it, so it must be set
     * before they run.
     */
    private OauthLogin oauthLogin;
    private VersionInfo versionInfo;
    /**
     * Default shared preferences, assigned in onCreate and written only inside the version, user
     * and enterprise callbacks.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Refresh token read from WeChat's exported auth data.
     */
    private Object refreshToken;
    private LinearLayout login_qq,login_weixin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_home_layout);
        Initialization();
        btLogin_register.setOnClickListener(RegisterListener);
        btLogin_sign.setOnClickListener(SignListener);
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The WeChat and Weibo views get their listeners here. The register and sign buttons are
        // wired above.
        login_weixin.setOnClickListener(weiXinClickLis);
        login_qq.setOnClickListener(weiboClickLis);
    }

    /**
     * 初始化控件
     */
    private void Initialization() {
        dialog=new LoginLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        btLogin_register=(Button)findViewById(R.id.bt_login_register);
        btLogin_sign=(Button)findViewById(R.id.bt_login_sign);
        login_weixin=(LinearLayout)findViewById(R.id.login_weixin);
        login_qq=(LinearLayout)findViewById(R.id.login_qq);
    }

    /**
     * 注册
     */
    View.OnClickListener RegisterListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(LoginHomeActivity.this,RegisterActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 登录
     */
    View.OnClickListener SignListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(LoginHomeActivity.this,LoginActivity.class);
            startActivity(intent);
        }
    };

    //微博
    View.OnClickListener weiboClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener must be set before authorize(), because the result is delivered to it;
            // it replaces any listener already on the shared MyApplication platform object.
            MyApplication.weibo.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // exportData returns the stored auth data as JSON text, and fastjson reads
                    // refresh_token from it. Weibo supplies no union id, so an empty string is
                    // sent in its place.
                    Object weiboRefreshToken = JSON.parseObject(platform.getDb().exportData()).get("refresh_token");
                    HttpOauthLogin("weibo",platform.getDb().getUserId(),"",platform.getDb().getToken(),weiboRefreshToken.toString());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Errors are only logged: no toast appears, and the dialog stays closed
                    // because it is opened only in HttpOauthLogin.
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            MyApplication.weibo.authorize();
        }
    };

    //微信
    View.OnClickListener weiXinClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops before contacting ShareSDK when the package com.tencent.mm is not reported
            // installed, and shows a toast instead.
            if(!Utils.isInstall("com.tencent.mm",LoginHomeActivity.this)){
                Toast.makeText(LoginHomeActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            MyApplication.weixin.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    String text = platform.getDb().exportData();
                    // The refresh token is kept in the refreshToken field, while the request below
                    // sends an empty refresh_token; the union id is read from the same exported
                    // JSON.
                    refreshToken = JSON.parseObject(text).get("refresh_token");
                    Object unionId = JSON.parseObject(text).get("unionid");
                    HttpOauthLogin("weixin",platform.getDb().getUserId(),unionId.toString(),platform.getDb().getToken(),"");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // showUser(null) starts the WeChat flow, and its outcome arrives in the listener set
            // just above.
            MyApplication.weixin.showUser(null);
        }
    };

    @Override
    protected void onDestroy() {
        // The platform objects live on MyApplication and outlive this screen. Their listeners are
        // inner classes that hold this activity, so they are cleared here.
        ShareSDK.stopSDK(this);
        MyApplication.weibo.setPlatformActionListener(null);
        MyApplication.weixin.setPlatformActionListener(null);
        super.onDestroy();
    }

    // 第三方登录
    public void HttpOauthLogin(String type, String openId, String unionId, String access_token, String reFreshToken){
        // Builds the query string by joining the values into the URL as given. Only onSuccess is
        // handled, so a failed request leaves the screen unchanged with no dialog.
        OkGo.get(MyApplication.URL+"account/oauthlogin?type="+type+"&open_id="+openId+"&union_id="+unionId+"&access_token="+access_token+"&refresh_token="+reFreshToken).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog opens when the reply arrives, not on tap. It stays up through the
                // version request and the user or enterprise request.
                dialog.show();
                Gson gson= new Gson();
                // Gson gives typed access to the reply, while org.json reads the raw "content"
                // object to test whether token is null.
                oauthLogin=gson.fromJson(s, OauthLogin.class);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONObject using =new JSONObject(jsonObject.getString("content"));
                    // A null token means the third-party account has no bound user yet. The OAuth
                    // data is passed to the phone-binding screen so it can finish the login. A
                    // missing "content" key throws, and the catch below closes the dialog.
                    if (using.isNull("token")){
                        Intent phone=new Intent(LoginHomeActivity.this,MobilePhoneBinDingActivity.class);
                        phone.putExtra("open_id",String.valueOf(oauthLogin.getContent().getOpen_id()));
                        phone.putExtra("union_id",oauthLogin.getContent().getUnion_id());
                        phone.putExtra("oauth_type",oauthLogin.getContent().getOauth_type());
                        phone.putExtra("access_token",oauthLogin.getContent().getAccess_token());
                        phone.putExtra("refresh_token",oauthLogin.getContent().getRefresh_token());
                        startActivity(phone);
                        dialog.dismiss();
                    }else {
                        PreferenceUtils.setPrefString(LoginHomeActivity.this,"user_id",oauthLogin.getContent().getUser_id());
                        PreferenceUtils.setPrefString(LoginHomeActivity.this,"token",oauthLogin.getContent().getToken());
                        // Registers the user id as this device's JPush alias before the version
                        // check.
                        JPushInterface.setAlias(LoginHomeActivity.this,oauthLogin.getContent().getUser_id(),null);
                        // HttpVersionInfo reads user_id and token from oauthLogin, which was
                        // assigned at the start of this callback.
                        HttpVersionInfo();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(LoginHomeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //认证版本
    public void HttpVersionInfo(){
        ((PostRequest)OkGo.post(MyApplication.URL+"account/versioninfo")
                .params("user_id",oauthLogin.getContent().getUser_id())
                .params("token",oauthLogin.getContent().getToken()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson= new Gson();
                        versionInfo=gson.fromJson(s, VersionInfo.class);
                        editor=preferences.edit();
                        // The version string is stored as an int under "shenfen". A non-numeric
                        // version throws NumberFormatException here, before any routing.
                        editor.putInt("shenfen", Integer.parseInt(versionInfo.getContent().getVersion()));
                        editor.commit();
                        // Routes by version: "0" opens NewbieGuideActivity and closes this screen,
                        // "1" loads the job-seeker profile and "2" loads the enterprise profile.
                        // Any other value leaves the dialog showing and opens nothing.
                        if (versionInfo.getContent().getVersion().equals("0")){
                            Intent towcr=new Intent(LoginHomeActivity.this,NewbieGuideActivity.class);
                            startActivity(towcr);
                            dialog.dismiss();
                            finish();
                        }
                        if (versionInfo.getContent().getVersion().equals("1")){
                            //个人求职者
                            HttpUser();
                        }
                        if (versionInfo.getContent().getVersion().equals("2")){
                            //企业招聘者
                            HttpEnterpriseUser();
                        }
                    }
                });
    }

    //个人认证
    public void HttpUser(){
        ((PostRequest)OkGo.post(MyApplication.URL+"member/userinfo")
                .params("user_id",oauthLogin.getContent().getUser_id())
                .params("token",oauthLogin.getContent().getToken()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson= new Gson();
                        // If content is missing or an empty string, nothing below runs and the
                        // dialog stays up.
                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        if (content!=null&&!content.equals("")){
                            userInfo=gson.fromJson(s, UserInfo.class);
                            // With is_enable "1", show_status is stored as an int under
                            // "shenfeninfo" and MainActivity replaces this screen. Otherwise step
                            // "0" or "1" opens a MyJobWanted step screen and leaves this one in
                            // the back stack. Any other step does nothing.
                            if (userInfo.getContent().getIs_enable().equals("1")){
                                editor=preferences.edit();
                                editor.putInt("shenfeninfo", Integer.parseInt(userInfo.getContent().getShow_status()));
                                editor.commit();
                                Toast.makeText(LoginHomeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent tologin=new Intent();
                                tologin.setClass(LoginHomeActivity.this,MainActivity.class);
                                startActivity(tologin);
                                finish();
                            }else {
                                if (userInfo.getContent().getStep().equals("0")){
                                    Intent toMyJobWantedFirstStepActivity=new Intent(LoginHomeActivity.this,MyJobWantedFirstStepActivity.class);
                                    startActivity(toMyJobWantedFirstStepActivity);
                                    dialog.dismiss();
                                }
                                if (userInfo.getContent().getStep().equals("1")){
                                    Intent toMyJobWantedThirdStepActivity=new Intent(LoginHomeActivity.this,MyJobWantedThirdStepActivity.class);
                                    startActivity(toMyJobWantedThirdStepActivity);
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                });
    }

    //企业认证
    public void HttpEnterpriseUser(){
        ((PostRequest)OkGo.post(MyApplication.URL+"customer/customerinfo")
                .params("user_id",oauthLogin.getContent().getUser_id())
                .params("token",oauthLogin.getContent().getToken()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson= new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        enterpriseUser=gson.fromJson(s, EnterpriseUser.class);
                        // The editor is taken before the branch but committed only on the non-null
                        // path.
                        editor=preferences.edit();
                        // A null is_enable opens MyRecruitFirstStepActivity without finishing this
                        // screen. Any other value stores announce_status as an int under
                        // "shenfeninfo" and opens MainActivity.
                        if (enterpriseUser.getContent().getIs_enable()==null){
                            Intent toenterpriseuser=new Intent(LoginHomeActivity.this,MyRecruitFirstStepActivity.class);
                            startActivity(toenterpriseuser);
                            dialog.dismiss();
                        }else {
                            editor.putInt("shenfeninfo", Integer.parseInt(enterpriseUser.getContent().getAnnounce_status()));
                            editor.commit();
                            Toast.makeText(LoginHomeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            Intent tologin=new Intent();
                            tologin.setClass(LoginHomeActivity.this,MainActivity.class);
                            startActivity(tologin);
                            finish();
                        }
                    }
                });
    }

}
