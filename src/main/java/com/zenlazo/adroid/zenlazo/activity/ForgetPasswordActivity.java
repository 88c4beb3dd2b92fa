/*
 * Resets a forgotten password with an SMS code. The code button starts a 60-second TimeCount that
 * locks the button and shows the seconds left, and also asks the server to text a code to the
 * typed number. The next button posts the mobile number, code and new password to
 * "account/forget". The reply's error and code fields decide which message is shown, and error 0
 * closes the screen. The timer is cancelled in onDestroy, so its ticks stop writing to the label
 * once the screen is gone.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ForgetPassword;
import com.zenlazo.adroid.zenlazo.entity.RegisterCode;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends Activity {
    private TitleView forget_password_view_title;
    private LineEditText forget_password_phone;
    private LineEditText forget_password_code;
    private LineEditText forget_password_loginpwd;
    private TextView forget_password_pwd;
    private Button forget_password_next;
    /**
     * One countdown shared by the code button and the inner TimeCount. It is created in onCreate,
     * started on each code request and cancelled in onDestroy.
     */
    private TimeCount time;

    private RegisterCode registerCode;//短信验证码实体类
    private ForgetPassword forgetPassword;//忘记密码实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        init();
        // 60000 ms in total with 1000 ms ticks. The label uses integer division, so a tick at
        // 59999 ms left shows 59 seconds.
        time = new TimeCount(60000, 1000);
        forget_password_pwd.setOnClickListener(obtainClickLis);
        forget_password_next.setOnClickListener(forgetClickLis);

        //左上角的返回
        forget_password_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super, so no later tick or finish callback touches the label of a
        // destroyed screen.
        time.cancel();
        super.onDestroy();
    }

    private void init() {
        forget_password_view_title = (TitleView) findViewById(R.id.forget_password_view_title);
        forget_password_phone = (LineEditText) findViewById(R.id.forget_password_phone);
        forget_password_code = (LineEditText) findViewById(R.id.forget_password_code);
        forget_password_loginpwd = (LineEditText) findViewById(R.id.forget_password_loginpwd);
        forget_password_pwd = (TextView) findViewById(R.id.forget_password_pwd);
        forget_password_next = (Button) findViewById(R.id.forget_password_next);
    }

    //获取短信验证码
    View.OnClickListener obtainClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The timer starts before the request and whatever its outcome, so the button stays
            // locked for the full minute even if no code is sent.
            time.start();
            HttpUserRegisterCode();
        }
    };
    public void HttpUserRegisterCode() {
        // The number is placed in the query string as typed, URL-encoded but with no check.
        OkGo.<String>get(MyApplication.URL + "account/forgetsendcode?mobile=" + Uri.encode(forget_password_phone.getText().toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The reply is only stored. Nothing is shown to the user about whether the
                        // code was sent.
                        registerCode = gson.fromJson(s, RegisterCode.class);

                    }
                });
    }

    //点击下一步事件
    View.OnClickListener forgetClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpForgetPassWord();
        }
    };

    //忘记密码
    public void HttpForgetPassWord() {
        // All three fields are sent as typed, with no local check for empty values. Any rejection
        // comes back only in the reply.
        PostRequest postRequest = OkGo.<String>post(MyApplication.URL + "account/forget")
                .params("mobile", forget_password_phone.getText().toString())
                .params("smscode", forget_password_code.getText().toString())
                .params("password", forget_password_loginpwd.getText().toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson reads the raw error, code and message, alongside the Gson entity used
                // for the success message. The string is parsed once per field.
                Integer error = JSON.parseObject(s).getInteger("error");
                Object code = JSON.parseObject(s).get("code");
                Object message = JSON.parseObject(s).get("message");

                forgetPassword = gson.fromJson(s, ForgetPassword.class);
                // code is an Object, so equals against "11001" matches only when the JSON value is
                // a string. A numeric 11001 would become a number and match none of these
                // branches.
                if (error == 1 && code.equals("11001")) {
                    Toast.makeText(ForgetPasswordActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                if (error == 1 && code.equals("11002")) {
                    Toast.makeText(ForgetPasswordActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                if (error == 1 && code.equals("11003")) {
                    Toast.makeText(ForgetPasswordActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                if (error == 1 && code.equals("11006")) {
                    Toast.makeText(ForgetPasswordActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }

                // The success toast takes its text from the Gson entity and adds a request to log
                // in again, then the screen closes. An error 1 with a code not listed above shows
                // nothing.
                if (error == 0) {
                    Toast.makeText(ForgetPasswordActivity.this, forgetPassword.getMessage() + "请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        });
    }


    /**
     * A non-static inner class, so its callbacks can reach forget_password_pwd directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick, so the button stays locked for the whole countdown.
            forget_password_pwd.setClickable(false);//设置不能点击
            forget_password_pwd.setText("验证码(" + millisUntilFinished / 1000 + "秒)" );//设置倒计时时间
        }

        @Override
        public void onFinish() {
            // Runs once when the 60 seconds run out, restoring the label and letting the user
            // request a new code.
            forget_password_pwd.setText("重新获取验证码");
            forget_password_pwd.setClickable(true);//重新获得点击
        }
    }

    /**
     * 实体返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen. Repeats from a held key fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
