/*
 * Settings screen that labels the app edition from the "version" intent extra, opens a separate
 * screen for each settings row, and runs the logout flow. Logout starts at the confirm dialog and
 * goes to HttpExie, which posts the stored user_id and token to account/logout. When the server
 * returns error 0, it clears the stored credentials and resets the static copies held by
 * MainActivity and SplashActivity. It then removes the weibo and weixin accounts, logs out of chat
 * through DemoHelper, opens LoginHomeActivity and finishes this screen and MainActivity. The
 * static con field lets other code finish the newest instance through clearContext.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.EMCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.LoginExit;
import com.zenlazo.adroid.zenlazo.maillist.InvitationFriendsActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MeSettingActivity extends Activity {

    private Button setting_exit;//退出登录
    private RelativeLayout me_setting_modify_pwd_rl,//修改密码
            me_setting_modify_phone_rl,//修改手机号
            me_setting_switching_status_rl,//切换身份
            me_setting_about_us_rl,//关于我们
            me_setting_aboutus_rl,//隐私协议与用户协议
            me_setting_invitation_rl;//邀请好友
    private TextView me_setting_edition;//版本信息

    private TitleView titleView;
    /**
     * Edition code from the launching intent; "1" and "2" are the only values the code maps to a
     * label.
     */
    private String version;

    /**
     * Holds the last created instance so clearContext can finish it from elsewhere; it is replaced
     * on every onCreate and cleared when that instance is destroyed.
     */
    private static Context con;
    /**
     * Last parsed logout response; overwritten on every successful callback.
     */
    private LoginExit exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_activity);
        version = getIntent().getStringExtra("version");
        con = this;
        // Must run before the listeners below are attached, because every view field is null until
        // init looks it up.
        init();
        // String comparison picks the label: "1" shows 个人版, "2" shows 企业版, and any other code
        // leaves whatever text the layout gave the edition view.
        if (version.equals("1")) {
            me_setting_edition.setText("个人版");
        }
        if (version.equals("2")) {
            me_setting_edition.setText("企业版");
        }
        setting_exit.setOnClickListener(EtitClickLis);
        me_setting_modify_pwd_rl.setOnClickListener(modifyClickLis);
        me_setting_modify_phone_rl.setOnClickListener(phoneNumberClickLis);
        me_setting_switching_status_rl.setOnClickListener(statusClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        me_setting_about_us_rl.setOnClickListener(aboutClickLis);
        me_setting_aboutus_rl.setOnClickListener(aboutUsClickLis);
        me_setting_invitation_rl.setOnClickListener(invitationClickLis);
    }

    /**
     * Looks up each view in the layout inflated by setContentView, so it only works when called
     * after that call.
     */
    public void init() {
        setting_exit = (Button) findViewById(R.id.setting_exit);
        me_setting_modify_pwd_rl = (RelativeLayout) findViewById(R.id.me_setting_modify_pwd_rl);
        me_setting_modify_phone_rl = (RelativeLayout) findViewById(R.id.me_setting_modify_phone_rl);
        me_setting_switching_status_rl = (RelativeLayout) findViewById(R.id.me_setting_switching_status_rl);
        me_setting_edition = (TextView) findViewById(R.id.me_setting_edition);
        titleView = (TitleView) findViewById(R.id.view_title);
        me_setting_about_us_rl = (RelativeLayout) findViewById(R.id.me_setting_about_us_rl);
        me_setting_aboutus_rl = (RelativeLayout) findViewById(R.id.me_setting_aboutus_rl);
        me_setting_invitation_rl = (RelativeLayout) findViewById(R.id.me_setting_invitation_rl);
    }
    /**
     * The title bar's left button only finishes this screen, returning to whatever started it.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener phoneNumberClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeSettingActivity.this, MeSettingModifyPhoneNumberActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener modifyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Password change reuses the forgot-password screen rather than a dedicated one.
            Intent intent = new Intent(MeSettingActivity.this, ForgetPwdActivty.class);
            startActivity(intent);
        }
    };
    //切换身份
    View.OnClickListener statusClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeSettingActivity.this, NewbieGuideActivity.class);
            // The identity preference is written before startActivity, so the value "2" is already
            // stored when the guide screen is created.
            PreferenceUtils.setPrefString(MeSettingActivity.this, "identity", "2");
            startActivity(intent);
        }
    };

    //邀请好友
    View.OnClickListener invitationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The invitation screen opens only from onGranted; a denial shows a toast and leaves
            // the user on this screen.
            XXPermissions.with(MeSettingActivity.this).permission(Manifest.permission.READ_CONTACTS).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    Intent intent = new Intent(MeSettingActivity.this, InvitationFriendsActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    Toast.makeText(MeSettingActivity.this, "获取联系人权限失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
    //点击退出登录
    View.OnClickListener EtitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logout runs only from the positive button; the negative button's listener does
            // nothing.
            new AlertDialog(MeSettingActivity.this).builder().setTitle("温馨提示").setMsg("确定要退出登录?")
                    .setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            HttpExie();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    //关于我们
    View.OnClickListener aboutClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeSettingActivity.this, MeAboutWeActivity.class);
            startActivity(intent);
        }
    };
    //隐私协议与用户协议
    View.OnClickListener aboutUsClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeSettingActivity.this, MeAboutUsActivity.class);
            startActivity(intent);
        }
    };


    /**
     * Finishes whichever instance last ran onCreate; does nothing if no instance is alive.
     */
    public static void clearContext() {
        // The cast holds because con is only ever assigned an instance of this activity.
        if (con != null) {
            ((Activity)con).finish();
        }
    }
    //退出登录
    public void HttpExie() {
        // user_id and token are read from preferences and sent as form parameters, falling back to
        // an empty string when a key was never stored.
        OkGo.<String>post(MyApplication.URL + "account/logout")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        exit = gson.fromJson(s, LoginExit.class);
                        // Success is decided by the error field of the LoginExit parse; any
                        // nonzero value leaves every stored value and screen as it was.
                        if (exit.getError() == 0) {
                            Toast.makeText(MeSettingActivity.this, exit.getMessage(), Toast.LENGTH_SHORT).show();
                            // Keys are overwritten with empty strings rather than removed, so
                            // later reads with a "" default see the same result either way.
                            PreferenceUtils.setPrefString(MeSettingActivity.this, "token", "");
                            PreferenceUtils.setPrefString(MeSettingActivity.this, "user_id", "");
                            PreferenceUtils.setPrefString(MeSettingActivity.this, "user_name", "");
                            PreferenceUtils.setPrefString(MeSettingActivity.this, "user_pwd", "");
                            PreferenceUtils.setPrefString(MeSettingActivity.this, "userName", "");
                            // The static copies are re-read from preferences after clearing, so
                            // they end up as the same empty strings that were just stored.
                            MainActivity.userId = PreferenceUtils.getPrefString(MeSettingActivity.this, "user_id", "");
                            MainActivity.token = PreferenceUtils.getPrefString(MeSettingActivity.this, "token", "");
                            SplashActivity.token = PreferenceUtils.getPrefString(MeSettingActivity.this, "token", "");
                            // 移除第三方账号授权
                            MyApplication.weibo.removeAccount(true);
                            MyApplication.weixin.removeAccount(true);
                            // The chat logout is asynchronous; its success callback finishes this
                            // activity as well.
                            logout();
                            MainActivity.main_activity_hongdian_rl.setVisibility(View.GONE);
                            // The login screen is started before both finishes, so pressing back
                            // from it cannot return to the signed-in screens.
                            Intent intent = new Intent(MeSettingActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                            finish();
                            ((Activity) MainActivity.con).finish();
                        }
                    }
                });

    }
    void logout() {

        // Only a successful chat logout has an effect; error and progress callbacks are empty.
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                MeSettingActivity.this.finish();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }

        });
    }


    @Override
    protected void onDestroy() {
        // Clears con only if it still points at this instance; a newer instance may already have
        // replaced it, and clearing it anyway would stop clearContext from reaching that one.
        if (con == this) {
            con = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeated events from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
