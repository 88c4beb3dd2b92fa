/*
 * Asks the user to complete company authentication and routes them to the right screen. onCreate
 * reads the user and admin ids from the intent and fetches the authentication status. The response
 * handler stores error, code and the parsed info in fields, which the button handler reads later
 * to choose between the authentication form, the pending screen or nothing. Admins and non-admins
 * get different authentication screens.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CustomerAuthInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提示认证的界面
 */

public class SystemPromptActivity extends Activity {

    private Button system_go_authentication;
    private TitleView titleView;
    private CustomerAuthInfo customerAuthInfo;

    /**
     * user_id and admin_user come from the intent and are only compared with each other, to decide
     * whether the current user is the administrator.
     */
    private String user_id, admin_user;
    /**
     * error, code and customerAuthInfo are filled in by the network callback and stay null until
     * it has run.
     */
    private Integer error;
    private Object code;
    private boolean has_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_prompt_activity);
        titleView = this.findViewById(R.id.view_title);
        system_go_authentication = this.findViewById(R.id.system_go_authentication);
        user_id = getIntent().getStringExtra("user_id");
        admin_user = getIntent().getStringExtra("admin_user");
        has_logo = getIntent().getBooleanExtra("has_logo", true);

        //企业认证信息
        HttpCustomerAuthInfo();

        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemPromptActivity.this.finish();
            }
        });

        system_go_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("aaaa", "========user_id===========" + user_id);
                Log.d("aaaa", "========admin_user===========" + admin_user);
                Log.d("aaaa", "========error===========" + error);
                Log.d("aaaa", "========code===========" + code);
                // The admin path opens EnterpriseAuthenticationActivity, and the other path opens
                // MeJoinCompanyAuthenticationActivity. Both paths check, in order: error 1 with
                // code "12003" goes to the form with auth_status "5"; audit_status "0" goes to the
                // pending screen; audit_status "2" goes to the form with "2". Any other status
                // leaves the user on this screen. Each branch finishes this activity, so back does
                // not return to the prompt.
                if (user_id.equals(admin_user)) {
                    //判断当前用户是否是管理员
                    if (error != null && error == 1 && code.equals("12003")) {
                        //未认证跳去认证界面
                        Intent intent = new Intent(SystemPromptActivity.this, EnterpriseAuthenticationActivity.class);
                        intent.putExtra("auth_status", "5");
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    } else if (customerAuthInfo != null && customerAuthInfo.getContent().getAudit_status().equals("0")) {
                        //审核中
                        Intent intent = new Intent(SystemPromptActivity.this, SystemPendingActivity.class);
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    } else if (customerAuthInfo != null && customerAuthInfo.getContent().getAudit_status().equals("2")) {
                        //认证失败重新认证
                        Intent intent = new Intent(SystemPromptActivity.this, EnterpriseAuthenticationActivity.class);
                        intent.putExtra("auth_status", customerAuthInfo.getContent().getAudit_status());
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    }
                }else{
                    //当前用户不是管理员
                    if (error != null && error == 1 && code.equals("12003")) {
                        //未认证跳去认证界面
                        Intent intent = new Intent(SystemPromptActivity.this, MeJoinCompanyAuthenticationActivity.class);
                        intent.putExtra("auth_status", "5");
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    } else if (customerAuthInfo != null && customerAuthInfo.getContent().getAudit_status().equals("0")) {
                        //审核中
                        Intent intent = new Intent(SystemPromptActivity.this, SystemPendingActivity.class);
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    } else if (customerAuthInfo != null && customerAuthInfo.getContent().getAudit_status().equals("2")) {
                        //认证失败重新认证
                        Intent intent = new Intent(SystemPromptActivity.this, MeJoinCompanyAuthenticationActivity.class);
                        intent.putExtra("auth_status", customerAuthInfo.getContent().getAudit_status());
                        startActivity(intent);
                        SystemPromptActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * 获取企业认证信息
     */
    public void HttpCustomerAuthInfo() {
        // The request uses the stored preference user_id, not the intent's user_id, which is used
        // only for the admin comparison above.
        OkGo.get(MyApplication.URL + "customer/customerauthinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // code is kept as the raw parsed object, so code.equals("12003") matches
                        // only when the server sends the code as a JSON string.
                        error = JSON.parseObject(s).getInteger("error");
                        code = JSON.parseObject(s).get("code");
                        // customerAuthInfo is set only when content is non-empty. For the error 1
                        // / "12003" response it stays null, which the click handler tolerates
                        // because that condition is tested first and short-circuits the
                        // audit_status checks.
                        if (content != null && !content.equals("")) {
                            customerAuthInfo = gson.fromJson(s, CustomerAuthInfo.class);
                        }
                    }
                });
    }

    //点击实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
