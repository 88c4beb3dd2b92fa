/*
 * Screen for changing the account's mobile number, done in two network steps that both send the
 * stored user_id and token. "Get code" sends the typed number to account/modifysendcode by GET.
 * "Confirm" posts the number and the SMS code to account/modifymobile. When that returns error 0,
 * HttpExie logs the user out through account/logout, clears the stored credentials and opens
 * LoginHomeActivity. Each response uses error 0 for success and error 1 for a failure whose
 * message is shown to the user.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MeSettingModifyPhoneNumber;
import com.zenlazo.adroid.zenlazo.entity.ModifyMobile;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MeSettingModifyPhoneNumberActivity extends Activity {

    private TitleView titleView;
    private TextView me_setting_modify_phone_number_obtain;//获取验证码
    private Button me_setting_modify_phone_determine;//确定
    private EditText me_setting_modify_phone_number,//输入新手机号
            me_setting_modify_phone_Verification;//输入验证码
    /**
     * Parsed response of the last modify-mobile request, read immediately after parsing to choose
     * the outcome.
     */
    private ModifyMobile modifyMobile;
    /**
     * Parsed response of the last send-code request; the outcome itself is chosen from the error
     * value read with fastjson.
     */
    private MeSettingModifyPhoneNumber modifyPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_modify_phone_number_activity);
        init();
        me_setting_modify_phone_number_obtain.setOnClickListener(obtainClickLis);
        me_setting_modify_phone_determine.setOnClickListener(determineClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);

    }

    /**
     * Must be called after setContentView, because it looks the views up in the inflated layout.
     */
    public void init() {
        me_setting_modify_phone_number = (EditText) findViewById(R.id.me_setting_modify_phone_number);
        me_setting_modify_phone_Verification = (EditText) findViewById(R.id.me_setting_modify_phone_Verification);
        me_setting_modify_phone_number_obtain = (TextView) findViewById(R.id.me_setting_modify_phone_number_obtain);
        me_setting_modify_phone_determine = (Button) findViewById(R.id.me_setting_modify_phone_determine);
        titleView = (TitleView) findViewById(R.id.view_title);
    }
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener obtainClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap sends a new request; nothing here disables the button or adds a delay
            // between sends.
            HttpModifySendCode();
        }
    };
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpModifyMobile();
        }
    };

    public void HttpModifySendCode() {
        // The mobile number is appended to the query URL-encoded but unchecked, exactly as typed,
        // even if empty.
        OkGo.<String>get(MyApplication.URL + "account/modifysendcode?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&mobile=" + Uri.encode(me_setting_modify_phone_number.getText().toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        modifyPhoneNumber = gson.fromJson(s, MeSettingModifyPhoneNumber.class);
                        // Error 0 shows a fixed "code sent" toast, error 1 shows the server's
                        // message, and any other value shows nothing.
                        if (error == 0) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                        }
                        if (error == 1) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    public void HttpModifyMobile() {
        // The number and code are sent exactly as typed, with no local check that either is
        // present.
        OkGo.<String>post(MyApplication.URL + "account/modifymobile")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("mobile", me_setting_modify_phone_number.getText().toString())
                .params("smscode", me_setting_modify_phone_Verification.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        modifyMobile = gson.fromJson(s, ModifyMobile.class);
                        // Logout is requested only after the server accepts the change; the
                        // server's message is shown first and is then followed by the logout
                        // toast.
                        if (modifyMobile.getError() == 0) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, modifyMobile.getMessage(), Toast.LENGTH_SHORT).show();
                            HttpExie();
                        }
                        // On error 1 the user stays on this screen with the fields still filled
                        // in, so they can correct the code and confirm again.
                        if (modifyMobile.getError() == 1) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, modifyMobile.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //退出登录
    public void HttpExie() {
        // Sends the same credentials that the number change just used; the server must still
        // accept them at this point for the stored state to be cleared.
        OkGo.<String>post(MyApplication.URL + "account/logout")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // On error 0 the stored credentials are cleared and the login screen is
                        // started on top; this screen is not finished and stays in the back stack.
                        if (error == 0) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, "手机号修改成功,为了您账号的安全,请重新登录", Toast.LENGTH_SHORT).show();
                            PreferenceUtils.setPrefString(MeSettingModifyPhoneNumberActivity.this, "token", "");
                            PreferenceUtils.setPrefString(MeSettingModifyPhoneNumberActivity.this, "user_id", "");
                            PreferenceUtils.setPrefString(MeSettingModifyPhoneNumberActivity.this, "user_name", "");
                            PreferenceUtils.setPrefString(MeSettingModifyPhoneNumberActivity.this, "user_pwd", "");
                            PreferenceUtils.setPrefString(MeSettingModifyPhoneNumberActivity.this, "userName", "");
                            // Static copies are re-read after clearing, so they hold the empty
                            // strings just written.
                            MainActivity.userId = PreferenceUtils.getPrefString(MeSettingModifyPhoneNumberActivity.this, "user_id", "");
                            MainActivity.token = PreferenceUtils.getPrefString(MeSettingModifyPhoneNumberActivity.this, "token", "");
                            Intent intent = new Intent(MeSettingModifyPhoneNumberActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                        } else if (error == 1) {
                            Toast.makeText(MeSettingModifyPhoneNumberActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeated events from a held key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
