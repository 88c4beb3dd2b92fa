/*
 * Signs a user in by phone number and password, then picks the next screen from a chain of server
 * replies. A tap on the sign-in button sends the credentials only once the agreement checkbox is
 * ticked. A reply carrying content saves the token, user id and phone to preferences, binds the
 * push alias and calls HttpVersionInfo. That reply's version leads to the newbie guide, HttpUser
 * or HttpEnterpriseUser, which read the saved id and token back and open either the main screen or
 * a profile-setup step. The loading dialog shown after sign-in stays up across these chained
 * requests until a branch dismisses it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.Url;
import com.zenlazo.adroid.zenlazo.dialog.LoginLoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.CreditLogin;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.LogInSignin;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends Activity {

    private TextView tvforget_pwd,tvforget_regiest;
    private LineEditText register_phone_Number, register_login_Pwd;
    private Button register_login_Signin;
    /**
     * Set by a sign-in callback and read by HttpVersionInfo for the user id and token, so
     * HttpVersionInfo can only run after one of the sign-in callbacks has filled it.
     */
    private LogInSignin logInSignin;
    private ImageView login_back;
    private LoginLoadingDialog dialog;
    /**
     * Default shared preferences, assigned in onCreate; the callbacks write the integer keys
     * shenfen and shenfeninfo here through editor, which is re-fetched before each write.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private VersionInfo versionInfo;
    private EnterpriseUser enterpriseUser;
    private UserInfo userInfo;
    private CreditLogin creditLogin;
    private CheckBox checkBox;
    /**
     * Starts false, so a sign-in tap only shows a toast until the checkbox has been ticked; the
     * checkbox listener keeps it in step with the box.
     */
    private boolean isAgree = false;
    private TextView tvTip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // init must run before the listeners below are attached, because it looks up the views
        // they are set on.
        init();
        register_login_Signin.setOnClickListener(LoginSingninClickLis);
        tvforget_pwd.setOnClickListener(ForgetPwdListener);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tvforget_regiest.setOnClickListener(registerClickLis);
        login_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }
    public void init(){
        dialog = new LoginLoadingDialog(LoginActivity.this);
        // Touches outside the dialog do not close it, so it stays visible while the chained
        // requests run.
        dialog.setCanceledOnTouchOutside(false);
        tvforget_pwd = findViewById(R.id.tvforget_pwd);
        register_phone_Number = findViewById(R.id.register_phone_Number);
        register_login_Pwd = findViewById(R.id.register_login_Pwd);
        register_login_Signin = findViewById(R.id.register_login_Signin);
        tvforget_regiest = findViewById(R.id.tvforget_regiest);
        login_back = findViewById(R.id.login_back);
        checkBox = findViewById(R.id.check_box);
        tvTip = findViewById(R.id.tv_tip);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        // Index trace over the 15-character text: index 6 starts the privacy-policy phrase, index
        // 10 is the joining word and indexes 11 to 14 are the user-agreement phrase; the two spans
        // below rely on these positions.
        SpannableString spannableString = new SpannableString("请阅读并同意隐私政策和用户协议");
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The super call sets the default link style first, so the colour set after it
                // wins.
                ds.setColor(getResources().getColor(R.color.btn_login_normal));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // Covers indexes 6 to 9 (end 10 is exclusive), so only the privacy-policy phrase opens
        // PrivacyPolicyActivity; EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
        // inserted at its edges.
        spannableString.setSpan(privacyPolicy, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan registerProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterProtocolActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.btn_login_normal));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // Covers indexes 11 to 14, ending at the string length 15; the joining word at index 10
        // belongs to neither span and is not clickable.
        spannableString.setSpan(registerProtocol, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置了这个就可以点击变色了，不设置点击没反应
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
    //登录
    View.OnClickListener LoginSingninClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without agreement the request is never sent and the user only sees the same prompt
            // text shown under the checkbox.
            if (!isAgree){
                Toast.makeText(LoginActivity.this, "请阅读并同意隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            }else{
                HttpLoginSignin();
            }

        }
    };
    //忘记密码
    View.OnClickListener ForgetPwdListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginActivity.this, com.zenlazo.adroid.zenlazo.activity.ForgetPasswordActivity.class);
            startActivity(intent);
        }
    };
    //登录
    public void HttpLogin(String tag) {
        // Merges the trimmed phone and password into the common JSON from Url.getCommonJSON and
        // posts it as a JSON body; this endpoint signals success with code 2000, not with an error
        // field.
        JSONObject commonJSON = Url.getCommonJSON();
        commonJSON.put("mobile", register_phone_Number.getText().toString().trim());
        commonJSON.put("password", register_login_Pwd.getText().toString().trim());
        String LoginUrl = "http://api.jobsite.example/user/login";
        Url.postJSON(LoginUrl, commonJSON, tag, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply is parsed three times, once per field; data holds token, user_id and
                // user_name, which are copied by hand into a new LogInSignin so the later steps
                // read them the same way as after HttpLoginSignin.
                JSONObject jsonObject = JSON.parseObject(s).getJSONObject("data");
                String msg = JSON.parseObject(s).getString("message");
                int code = JSON.parseObject(s).getInteger("code");
                // Any code other than 2000 shows the server message and stops before the dialog is
                // shown.
                if (code != 2000) {
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (jsonObject != null) {
                    dialog.show();
                    logInSignin = new LogInSignin();
                    LogInSignin.ContentBean contentBean = new LogInSignin.ContentBean();
                    contentBean.setToken(jsonObject.getString("token"));
                    contentBean.setUser_id(jsonObject.getString("user_id"));
                    contentBean.setUser_name(jsonObject.getString("user_name"));
                    logInSignin.setContent(contentBean);
                    if (logInSignin.getError() == 0) {
                        JPushInterface.getRegistrationID(LoginActivity.this);
                        Log.d("aaaa", "别名ID===========" + logInSignin.getContent().getUser_id());
                        JPushInterface.setAlias(LoginActivity.this, logInSignin.getContent().getUser_id(), null);
                        MyApplication.PhoneNumber = register_phone_Number.getText().toString().trim();
                        PreferenceUtils.setPrefString(LoginActivity.this, "token", logInSignin.getContent().getToken());

                        PreferenceUtils.setPrefString(LoginActivity.this, "user_id", logInSignin.getContent().getUser_id());
                        Log.d("aaaa", "id===========" + PreferenceUtils.getPrefString(LoginActivity.this, "user_id", logInSignin.getContent().getUser_id()));

                        PreferenceUtils.setPrefString(LoginActivity.this, "user_name", register_phone_Number.getText().toString().trim());
                        HttpVersionInfo();
                    }
                }
            }
        });
    }
    //登录
    public void HttpLoginSignin() {
        // Sends phone and password as form parameters; both are trimmed, so leading or trailing
        // spaces typed in the password are dropped before sending.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "account/login")
                .params("mobile", register_phone_Number.getText().toString().trim())//注册手机号
                .params("password", register_login_Pwd.getText().toString().trim());//密码
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                Object code = JSON.parseObject(s).get("code");
                Integer error = JSON.parseObject(s).getInteger("error");
                // Known failure codes 11001, 11002 and 11003 show the server message unchanged;
                // none of these checks returns, so control always reaches the content check below.
                if (error == 1 && code.equals("11001")) {
                    Toast.makeText(LoginActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                if (error == 1 && code.equals("11002")) {
                    Toast.makeText(LoginActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                if (error == 1 && code.equals("10002")) {
                    // For code 10002 the generic login-error text is replaced by a wrong
                    // account-or-password message; any other 10002 message is shown as sent.
                    if (message.equals("登录错误")){
                        Toast.makeText(LoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(LoginActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (error == 1 && code.equals("11003")) {
                    Toast.makeText(LoginActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                // A null or empty-string content ends the flow with only the toasts above;
                // otherwise the dialog is shown and the whole reply is parsed again with Gson into
                // LogInSignin.
                if (content == null || content.equals("")) {

                } else {
                    dialog.show();
                    logInSignin = gson.fromJson(s, LogInSignin.class);
                    // Error 0 marks success: the JPush alias is bound to the user id, and token,
                    // user id and phone are stored before HttpVersionInfo runs, since HttpUser and
                    // HttpEnterpriseUser read them back from preferences.
                    if (logInSignin.getError() == 0) {
                        String alias = JPushInterface.getRegistrationID(LoginActivity.this);
                        Log.d("aaaa", "别名ID===========" + logInSignin.getContent().getUser_id());
                        JPushInterface.setAlias(LoginActivity.this, logInSignin.getContent().getUser_id(), null);
                        MyApplication.PhoneNumber = register_phone_Number.getText().toString().trim();
                        PreferenceUtils.setPrefString(LoginActivity.this, "token", logInSignin.getContent().getToken());

                        PreferenceUtils.setPrefString(LoginActivity.this, "user_id", logInSignin.getContent().getUser_id());
                        Log.d("aaaa", "id===========" + PreferenceUtils.getPrefString(LoginActivity.this, "user_id", logInSignin.getContent().getUser_id()));

                        // user_name is saved as the entered phone number, not as a name taken from
                        // the reply.
                        PreferenceUtils.setPrefString(LoginActivity.this, "user_name", register_phone_Number.getText().toString().trim());
                        HttpVersionInfo();
                    }
                }
            }
        });
    }

    //验证新老用户
    public void HttpVersionInfo() {
        // Takes id and token straight from logInSignin rather than from preferences, so it depends
        // on the field set just before by the sign-in callback.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "account/versioninfo")
                .params("user_id", logInSignin.getContent().getUser_id())
                .params("token", logInSignin.getContent().getToken());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                versionInfo = JSON.parseObject(s, VersionInfo.class);
                editor = preferences.edit();
                // The version is parsed and saved as shenfen before any branch is chosen, so a
                // non-numeric version throws here and no screen opens; for example "2" is stored
                // as 2 and then routes to HttpEnterpriseUser.
                editor.putInt("shenfen", Integer.parseInt(versionInfo.getContent().getVersion()));
                editor.commit();
                // Version 0 opens NewbieGuideActivity and finishes this screen; for 1 and 2 the
                // dialog stays up while the next request runs, and since the values differ at most
                // one of the three checks matches.
                if (versionInfo.getContent().getVersion().equals("0")) {
                    dialog.dismiss();
                    Intent intent = new Intent(LoginActivity.this, NewbieGuideActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (versionInfo.getContent().getVersion().equals("1")) {
                    HttpUser();
                }
                if (versionInfo.getContent().getVersion().equals("2")) {
                    HttpEnterpriseUser();
                }
            }
        });
    }

    //企业用户
    public void HttpEnterpriseUser() {
        // Reads user_id and token back from preferences, which the sign-in callback wrote before
        // HttpVersionInfo; an empty string is sent if either key is absent.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "customer/customerinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))//用户ID
                .params("token", PreferenceUtils.getPrefString(this, "token", ""));//标识
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                editor = preferences.edit();
                // A null is_enable opens MyRecruitFirstStepActivity without finishing, so Back
                // returns here; otherwise announce_status is parsed, saved as shenfeninfo, and the
                // main screen replaces this one.
                if (enterpriseUser.getContent().getIs_enable()==null){
                    dialog.dismiss();
                    Intent intent = new Intent(LoginActivity.this, MyRecruitFirstStepActivity.class);
                    startActivity(intent);
                }else {
                    editor.putInt("shenfeninfo", Integer.parseInt(enterpriseUser.getContent().getAnnounce_status()));
                    editor.commit();
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //个人用户
    public void HttpUser() {
        // Same id and token source as HttpEnterpriseUser, read from preferences with an empty
        // default.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "member/userinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))//用户ID
                .params("token", PreferenceUtils.getPrefString(this, "token", ""));//标识
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object code = JSON.parseObject(s).get("code");

                // Null or empty-string content leaves the screen as it is; otherwise the reply is
                // parsed with Gson into UserInfo.
                if (content == null || content.equals("")) {
                }else {
                    userInfo = gson.fromJson(s, UserInfo.class);
                    // Only the string "1" counts as enabled; then show_status is parsed into
                    // shenfeninfo before the main screen opens and this one finishes, so a
                    // non-numeric status throws before navigation.
                    if (userInfo.getContent().getIs_enable().equals("1")) {
                        editor = preferences.edit();
                        editor.putInt("shenfeninfo", Integer.parseInt(userInfo.getContent().getShow_status()));
                        editor.commit();
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                         // Step "0" opens the first job-wanted step and "1" the third; neither
                         // branch calls finish, so this screen stays on the back stack beneath it.
                         if (userInfo.getContent().getStep().equals("0")){
                            Intent intent = new Intent(LoginActivity.this, MyJobWantedFirstStepActivity.class);
                            startActivity(intent);
                             dialog.dismiss();
                        }
                         if (userInfo.getContent().getStep().equals("1")){
                            Intent intent = new Intent(LoginActivity.this, MyJobWantedThirdStepActivity.class);
                            startActivity(intent);
                             dialog.dismiss();
                        }
                    }
                }
            }
        });
    }



    //注册
    View.OnClickListener registerClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginActivity.this, com.zenlazo.adroid.zenlazo.activity.RegisterActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press finishes the activity and consumes the event; repeats from a held key
        // and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
