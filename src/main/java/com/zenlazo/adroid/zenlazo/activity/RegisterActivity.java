/*
 * Registers a new account with a phone number, SMS code and password, then logs in with the same
 * credentials. Getting a code takes two requests: pwd_reset_listener first obtains an access token
 * with HttpAccessToken. Its success calls HttpUserRegisterCode, which starts the 60-second
 * TimeCount that keeps the code button disabled. The next button calls HttpUserRegister, which
 * refuses to proceed unless the agreement checkbox is ticked. After a successful login,
 * HttpLoginSignin stores the token, user_id and user_name in preferences, binds the push alias and
 * moves on to NewbieGuideActivity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AccessToken;
import com.zenlazo.adroid.zenlazo.entity.CreditLogin;
import com.zenlazo.adroid.zenlazo.entity.LogInSignin;
import com.zenlazo.adroid.zenlazo.entity.Register;
import com.zenlazo.adroid.zenlazo.entity.RegisterCode;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ShaUtil;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends Activity {
    private LineEditText register_Phone, register_code, register_loginpwd;
    private Button register_next;
    private TitleView titleView;
    private LogInSignin logInSignin;
    private RegisterCode registerCode;
    private TimeCount time;
    private AccessToken accessToken;
    private Register register;
    private CreditLogin creditLogin;
    private TextView register_pwd;
    private TextView register_protocol;
    private CheckBox register_check;
    /**
     * Mirrors the agreement checkbox. It starts false, so registration is refused until the box is
     * ticked.
     */
    private Boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        init();
        // register_pwd acts as the send-code button; TimeCount drives its label and whether it can
        // be clicked.
        register_pwd.setOnClickListener(pwd_reset_listener);
        // 60 000 ms in total with a tick every 1 000 ms, giving a 60-second wait before a new code
        // can be requested.
        time = new TimeCount(60000, 1000);
        register_next.setOnClickListener(nextClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        //隐私政策和用户协议
        SpannableString spannableString = new SpannableString("请阅读并同意隐私政策和用户协议");
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(RegisterActivity.this,PrivacyPolicyActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.btn_login_normal));
                // 去掉下划线
                ds.setUnderlineText(false);

            }
        };
        // The offsets index the 15-character string. 6 to 10 (end exclusive) covers the four
        // characters 隐私政策 (privacy policy), so changing the text means recomputing both spans.
        spannableString.setSpan(privacyPolicySpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(RegisterActivity.this, RegisterProtocolActivity.class));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.btn_login_normal));
                // 去掉下划线
                ds.setUnderlineText(false);

            }
        };

        // 11 to 15 covers 用户协议 (user agreement), the last four characters. Index 10, the joining
        // 和, stays plain.
        spannableString.setSpan(userAgreementSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //监听
        register_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans only respond to taps because LinkMovementMethod was set just before.
        // BufferType.SPANNABLE keeps the spans in the stored text.
        register_protocol.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public void init() {
        register_pwd = findViewById(R.id.register_pwd);
        register_Phone = findViewById(R.id.register_phone);
        register_code = findViewById(R.id.register_code);
        register_loginpwd = findViewById(R.id.register_loginpwd);
        register_next = findViewById(R.id.register_next);
        titleView = findViewById(R.id.view_title);
        register_protocol = findViewById(R.id.register_protocol);
        register_check = findViewById(R.id.register_check);
        register_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgree = b;
            }
        });
    }

    public void HttpUserRegister() {
        // This check comes before any input is read, so an unticked box stops the request even
        // when every field is filled.
        if (!isAgree){
            Toast.makeText(this,"请阅读并同意隐私政策和用户协议",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the raw field text without local checks on phone, code or password; the server's
        // error flag decides the outcome.
        OkGo.post(MyApplication.URL + "account/register")
                .params("mobile", register_Phone.getText().toString())
                .params("smscode", register_code.getText().toString())
                .params("password", register_loginpwd.getText().toString())
                .params("type", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // Only error 0 and error 1 are handled, and any other value shows nothing.
                        // On success the number is saved in MyApplication.PhoneNumber and the same
                        // phone and password are used to log in.
                        if (error == 0) {
                            Toast.makeText(RegisterActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            MyApplication.PhoneNumber = register_Phone.getText().toString();
                            //进行登录操作
                            HttpLoginSignin();
                        } else if (error == 1) {
                            Toast.makeText(RegisterActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


    }


    /**
     * Locks the send-code view during the countdown: each tick disables it and shows the remaining
     * seconds, and finishing re-enables it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            register_pwd.setText("重新获取验证码");
            register_pwd.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            register_pwd.setClickable(false);
            // Integer division truncates; for example, 59 400 ms left shows as 59 seconds.
            register_pwd.setText("验证码(" + millisUntilFinished / 1000 + "秒)");
        }
    }


    /**
     * Requests an access token, sending the app key and secret as query parameters. Error 1 shows
     * the message. Otherwise a null or empty content ends silently, and any other content is
     * parsed into AccessToken, whose timestamp and token are passed on to request the SMS code.
     */
    public void HttpAccessToken(String appkey, String appsecret) {

        OkGo.get(MyApplication.URL + "account/accesstoken?appkey=" + appkey + "&appsecret=" + appsecret)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        if (error == 1) {
                            Toast.makeText(RegisterActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (content == null || content.equals("")) {
                                return;
                            } else {
                                accessToken = gson.fromJson(s, AccessToken.class);
                                HttpUserRegisterCode(accessToken.getContent().getTimestamp(), accessToken.getContent().getAccess_token());

                            }
                        }


                    }
                });
    }

    /**
     * Asks the server to text a code to the entered phone, authorised by the timestamp and token
     * from HttpAccessToken. Error 1 shows the message; any other value starts the countdown.
     */
    public void HttpUserRegisterCode(int timestamp, String access_token) {


        OkGo.get(MyApplication.URL + "account/registersendcode?mobile=" + register_Phone.getText().toString() + "&timestamp=" + String.valueOf(timestamp) + "&access_token=" + access_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        registerCode = gson.fromJson(s, RegisterCode.class);

                        if (registerCode.getError() == 1) {
                            Toast.makeText(RegisterActivity.this, registerCode.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            time.start();
                        }

                    }
                });

    }

    /**
     * Logs in with the phone number and password that were just registered.
     */
    public void HttpLoginSignin() {

        OkGo.post(MyApplication.URL + "account/login")
                .params("mobile", register_Phone.getText().toString())
                .params("password", register_loginpwd.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // An error answer carries "content":"", which Gson cannot read as the
                        // content object, so the error is checked before parsing.
                        if (JSON.parseObject(s).getIntValue("error") != 0) {
                            Toast.makeText(RegisterActivity.this, JSON.parseObject(s).getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        logInSignin = gson.fromJson(s, LogInSignin.class);
                        // token and user_id are the same preference keys that
                        // RecruitArtifactDetailsActivity sends with its requests; user_name is set
                        // to the phone number.
                        PreferenceUtils.setPrefString(RegisterActivity.this, "token", logInSignin.getContent().getToken());
                        PreferenceUtils.setPrefString(RegisterActivity.this, "user_id", logInSignin.getContent().getUser_id());
                        PreferenceUtils.setPrefString(RegisterActivity.this, "user_name", register_Phone.getText().toString());
                         //绑定极光推送
                        JPushInterface.setAlias(RegisterActivity.this,logInSignin.getContent().getUser_id(),null);
                        Intent intent = new Intent(RegisterActivity.this, NewbieGuideActivity.class);
                        startActivity(intent);
                        // Finishing takes registration off the back stack, so pressing back from
                        // the guide does not return here.
                        finish();

                    }
                });


    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    View.OnClickListener nextClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpUserRegister();
        }
    };

    View.OnClickListener pwd_reset_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty phone field stops here. Otherwise the phone number is the app key, and the
            // secret is the SHA-256 of the phone, a plus sign and MyApplication.SECRET joined
            // together; for example, phone 13800000000 hashes "13800000000+" followed by the
            // secret.
            if (register_Phone.getText().toString().equals("")) {
                Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else {
                ShaUtil shaUtil = new ShaUtil();
                Log.e("RegisterAct",shaUtil.SHA256("123456"));
                HttpAccessToken(register_Phone.getText().toString(), shaUtil.SHA256(register_Phone.getText().toString() + "+" + MyApplication.SECRET));
            }

        }
    };


    View.OnClickListener protocolClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RegisterActivity.this, RegisterProtocolActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from updating register_pwd after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity and consumes the event. Key repeats and all
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RegisterActivity.this.finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
