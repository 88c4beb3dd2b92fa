/*
 * Changes a logged-in user's password and then logs them out. The confirm button posts the old,
 * new and confirm passwords with the saved user_id and token to "account/modifypassword". On error
 * 0 it shows the message and calls HttpExie, which posts to "account/logout". If that reply has
 * error 0 and empty content, the saved login values are blanked, MainActivity's static userId and
 * token are reloaded from them, and the login home screen opens. Local login state is therefore
 * cleared only after the logout call succeeds, and otherwise the user stays on this screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.LoginExit;
import com.zenlazo.adroid.zenlazo.entity.MeSettingModifyPwd;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPwdActivty extends AppCompatActivity {
    private EditText pwd_reset_used_pwd;
    private EditText pwd_reset_new_pwd;
    private EditText pwd_reset_confirm_new_pwd;
    private Button pwd_reset_Determine;
    private TitleView titleView;

    /**
     * Last parsed replies of the two requests. Each is overwritten by the next response and read
     * only inside its own callback.
     */
    private MeSettingModifyPwd modifyPwd;//密码修改实体类
    private LoginExit exit;//退出实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_reset_activity);
        init();

        //确定事件
        pwd_reset_Determine.setOnClickListener(determineClickLis);

        titleView.setOnLeftClickListenter(leftClickLis);

    }

    private void init() {
        pwd_reset_used_pwd = (EditText) findViewById(R.id.pwd_reset_used_pwd);
        pwd_reset_new_pwd = (EditText) findViewById(R.id.pwd_reset_new_pwd);
        pwd_reset_confirm_new_pwd = (EditText) findViewById(R.id.pwd_reset_confirm_new_pwd);
        pwd_reset_Determine = (Button) findViewById(R.id.pwd_reset_Determine);
        titleView = (TitleView)findViewById(R.id.view_title);
    }

    //左上按钮点击事件
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //   确定事件
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HttpModifyPassword();
        }
    };

    public void HttpModifyPassword() {
        // user_id and token are read from preferences on each call, and are empty strings if none
        // were saved. The three password fields go as typed, and matching is left to the server.
        PostRequest postRequest = OkGo.<String>post(MyApplication.URL+"account/modifypassword")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("old_passwd",pwd_reset_used_pwd.getText().toString())
                .params("new_passwd",pwd_reset_new_pwd.getText().toString())
                .params("confirm_passwd",pwd_reset_confirm_new_pwd.getText().toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                modifyPwd = gson.fromJson(s,MeSettingModifyPwd.class);
                // Only error values 0 and 1 show a message. Any other value leaves the screen
                // silent.
                if (modifyPwd.getError() == 0) {
                    Toast.makeText(ForgetPwdActivty.this,modifyPwd.getMessage(),Toast.LENGTH_SHORT).show();
                    // Logout is sent only after the server accepts the change.
                    HttpExie();
                }
                if (modifyPwd.getError() == 1){
                    Toast.makeText(ForgetPwdActivty.this,modifyPwd.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reuses the stored user_id and token. These are still set here because they are blanked only
     * after this reply.
     */
    public void HttpExie() {
        PostRequest postRequest = OkGo.<String>post(MyApplication.URL+"account/logout")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                exit = gson.fromJson(s,LoginExit.class);

                // Both conditions must hold: error 0 and content exactly "". Otherwise nothing is
                // cleared and the screen stays open.
                if (exit.getError() == 0 && exit.getContent().equals("")) {
                    Toast.makeText(ForgetPwdActivty.this, "密码修改成功,为了您账号的安全,请重新登录", Toast.LENGTH_SHORT).show();
                    // The five keys are set to empty strings, not removed, so later reads with a
                    // "" default return the same value either way.
                    PreferenceUtils.setPrefString(ForgetPwdActivty.this, "token", "");
                    PreferenceUtils.setPrefString(ForgetPwdActivty.this, "user_id", "");
                    PreferenceUtils.setPrefString(ForgetPwdActivty.this, "user_name", "");
                    PreferenceUtils.setPrefString(ForgetPwdActivty.this, "user_pwd", "");
                    PreferenceUtils.setPrefString(ForgetPwdActivty.this, "userName", "");
                    // The static fields are reloaded from the just-blanked preferences, so they
                    // now hold "" and match the stored state.
                    MainActivity.userId = PreferenceUtils.getPrefString(ForgetPwdActivty.this, "user_id", "");
                    MainActivity.token = PreferenceUtils.getPrefString(ForgetPwdActivty.this, "token", "");

                    // This screen is finished here, so it does not stay on the back stack below the
                    // login screen.
                    Intent intent = new Intent(ForgetPwdActivty.this, LoginHomeActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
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
