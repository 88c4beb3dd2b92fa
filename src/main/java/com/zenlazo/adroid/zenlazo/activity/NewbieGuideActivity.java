/*
 * Lets the user choose one of four roles, record that choice on the server and move on to the
 * matching screen. On create and on every restart it sends three GET requests: version info,
 * personal user info and enterprise info. The personal and enterprise responses check the radio
 * button that matches their "current" value, and they also fill the `userInfo` and
 * `enterpriseUser` fields. Each button's click handler reads one of those two fields before doing
 * anything, so a tap is ignored until that response has arrived. A tap posts the version/status
 * pair, stores "shenfen" and "shenfeninfo" in the default shared preferences, then starts either
 * `MainActivity` or a setup step and finishes this screen. The back key is swallowed, so leaving
 * this screen means choosing a role.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.entity.VersionSetup;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新手 选择版本
 */

public class NewbieGuideActivity extends Activity {

    /**
     * The four role buttons. Each click handler unchecks the other three, and the HTTP callbacks
     * also set their checked state, so several writers touch them.
     */
    private RadioButton radio1, my_recruit, my_exhibition, my_announcement;
    /**
     * Filled by `HttpVersionInfo`; its only effect is to clear all four buttons when the version
     * is "0".
     */
    private VersionInfo versionInfo;
    /**
     * Null until the enterprise info response arrives; the recruit and announcement handlers
     * return early while it is null.
     */
    private EnterpriseUser enterpriseUser;
    /**
     * Null until the user info response arrives; the job-seeking and exhibition handlers return
     * early while it is null.
     */
    private UserInfo userInfo;
    private VersionSetup versionSetup;
    private TextView my_job_wanted;
    /**
     * Default shared preferences, assigned in `onCreate` after `init`. Clicks are only delivered
     * after `onCreate` returns, so it is set before any handler uses it.
     */
    private SharedPreferences preferences;
    /**
     * A fresh editor is taken on each tap and committed at once, so each tap writes both keys
     * together.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newbie_guide_activity);
        // `init` binds the buttons and starts the three requests before the listeners are
        // attached. Their callbacks run later, so the listeners and preferences are in place by
        // then.
        init();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //我要求职
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    return;
                }
                // Posts version "1", status "0". The request runs asynchronously and its result
                // only produces a toast; the navigation below goes ahead without waiting for it.
                HttpVersionSetup("1", "0");
                my_recruit.setChecked(false);
                my_exhibition.setChecked(false);
                my_announcement.setChecked(false);
                // userInfo is filled only by the HttpUser response, so a tap before that request
                // returns is ignored above; the exhibition handler does the same, and the recruit
                // and announcement handlers do so for enterpriseUser.
                if (userInfo.getContent().getIs_enable().equals("1")) {
                    // An enabled user goes to `MainActivity` with shenfen 1 and shenfeninfo 0. The
                    // activity held in `MainActivity.con` is then finished in both identity
                    // branches; an identity other than "1" also calls
                    // `MeSettingActivity.clearContext`.
                    Intent intent = new Intent(NewbieGuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    editor = preferences.edit();
                    editor.putInt("shenfen", 1);
                    editor.putInt("shenfeninfo", 0);
                    editor.commit();
                    finish();
                    //TODO 清空所有窗口的上下文
                    if (PreferenceUtils.getPrefString(NewbieGuideActivity.this, "identity", "").equals("1")) {
                        ((Activity) MainActivity.con).finish();
                    } else {
                        ((Activity) MainActivity.con).finish();
                        MeSettingActivity.clearContext();
                    }
                } else {
                    // Not enabled: step "0" goes to the first job-seeking step and step "1" to the
                    // third. Any other step value leaves this screen open with nothing started,
                    // although the server request has already been sent.
                    if (userInfo.getContent().getStep().equals("0")) {
                        Intent intent = new Intent(NewbieGuideActivity.this, MyJobWantedFirstStepActivity.class);
                        startActivity(intent);
                        editor = preferences.edit();
                        editor.putInt("shenfen", 1);
                        editor.putInt("shenfeninfo", 0);
                        editor.commit();
                        finish();
                    }
                    if (userInfo.getContent().getStep().equals("1")) {
                        Intent intent = new Intent(NewbieGuideActivity.this, MyJobWantedThirdStepActivity.class);
                        startActivity(intent);
                        editor = preferences.edit();
                        editor.putInt("shenfen", 1);
                        editor.putInt("shenfeninfo", 0);
                        editor.commit();
                        finish();
                    }
                }
            }
        });
        //我要招聘
        my_recruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterpriseUser == null) {
                    return;
                }
                // Version "2", status "0" marks the recruiting role.
                HttpVersionSetup("2", "0");
                radio1.setChecked(false);
                my_exhibition.setChecked(false);
                my_announcement.setChecked(false);
                // Only a null or "0" `is_enable` counts as not enabled here, so any other value
                // opens `MainActivity`. For example, "2" goes to `MainActivity` here, but the
                // announcement handler sends "2" to the first recruit step because it only accepts
                // "1".
                if (enterpriseUser.getContent().getIs_enable() == null||enterpriseUser.getContent().getIs_enable().equals("0")) {
                    Intent intent = new Intent(NewbieGuideActivity.this, MyRecruitFirstStepActivity.class);
                    startActivity(intent);
                    editor = preferences.edit();
                    editor.putInt("shenfen", 2);
                    editor.putInt("shenfeninfo", 0);
                    editor.commit();
                    finish();
                } else {
                    Intent intent = new Intent(NewbieGuideActivity.this, MainActivity.class);
                    // Preferences are committed before `startActivity` here, unlike the
                    // job-seeking branch; in both cases they are written before `finish`.
                    editor = preferences.edit();
                    editor.putInt("shenfen", 2);
                    editor.putInt("shenfeninfo", 0);
                    editor.commit();
                    startActivity(intent);
                    finish();
                    //TODO 清空所有窗口的上下文
                    if (PreferenceUtils.getPrefString(NewbieGuideActivity.this, "identity", "").equals("1")) {
                        ((Activity) MainActivity.con).finish();
                    } else {
                        ((Activity) MainActivity.con).finish();
                        MeSettingActivity.clearContext();
                    }
                }
            }
        });
        // The exhibition role mirrors the job-seeking handler with status "1" and shenfeninfo 1.
        // When not enabled it routes to the `MyInformation` step screens instead.
        my_exhibition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    return;
                }
                HttpVersionSetup("1", "1");
                radio1.setChecked(false);
                my_recruit.setChecked(false);
                my_announcement.setChecked(false);
                if (userInfo.getContent().getIs_enable().equals("1")) {
                    Intent intent = new Intent(NewbieGuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    editor = preferences.edit();
                    editor.putInt("shenfen", 1);
                    editor.putInt("shenfeninfo", 1);
                    editor.commit();
                    finish();
                    //TODO 清空所有窗口的上下文
                    if (PreferenceUtils.getPrefString(NewbieGuideActivity.this, "identity", "").equals("1")) {
                        ((Activity) MainActivity.con).finish();
                    } else {
                        ((Activity) MainActivity.con).finish();
                        MeSettingActivity.clearContext();
                    }
                } else {
                    // Step "0" opens the first information step and step "1" the third; other
                    // steps start nothing.
                    if (userInfo.getContent().getStep().equals("0")) {
                        Intent intent = new Intent(NewbieGuideActivity.this, MyInformationFirstStepActivity.class);
                        editor = preferences.edit();
                        editor.putInt("shenfen", 1);
                        editor.putInt("shenfeninfo", 1);
                        editor.commit();
                        startActivity(intent);
                        finish();
                    }
                    if (userInfo.getContent().getStep().equals("1")) {
                        Intent intent = new Intent(NewbieGuideActivity.this, MyInformationThirdStepActivity.class);
                        editor = preferences.edit();
                        editor.putInt("shenfen", 1);
                        editor.putInt("shenfeninfo", 1);
                        editor.commit();
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // The announcement role posts version "2", status "1" and stores shenfen 2, shenfeninfo 1.
        my_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterpriseUser == null) {
                    return;
                }
                HttpVersionSetup("2", "1");
                radio1.setChecked(false);
                my_recruit.setChecked(false);
                my_exhibition.setChecked(false);
                // A null is_enable falls to the else branch, routing to the first step as the
                // recruit handler does.
                if ("1".equals(enterpriseUser.getContent().getIs_enable())) {
                    Intent intent = new Intent(NewbieGuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    editor = preferences.edit();
                    editor.putInt("shenfen", 2);
                    editor.putInt("shenfeninfo", 1);
                    editor.commit();
                    finish();
                    //TODO 清空所有窗口的上下文
                    if (PreferenceUtils.getPrefString(NewbieGuideActivity.this, "identity", "").equals("1")) {
                        ((Activity) MainActivity.con).finish();
                    } else {
                        ((Activity) MainActivity.con).finish();
                        MeSettingActivity.clearContext();
                    }
                } else {
                    // A not-enabled announcement user reaches the same first recruit step as the
                    // recruit role; only shenfeninfo 1, instead of 0, distinguishes the two.
                    Intent intent = new Intent(NewbieGuideActivity.this, MyRecruitFirstStepActivity.class);
                    editor = preferences.edit();
                    editor.putInt("shenfen", 2);
                    editor.putInt("shenfeninfo", 1);
                    editor.commit();
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Binds the four role buttons, then fires the three requests. They run in parallel and nothing
     * orders their callbacks.
     */
    private void init() {
        radio1 = findViewById(R.id.radio1);
        my_recruit = findViewById(R.id.my_recruit);
        my_exhibition = findViewById(R.id.my_exhibition);
        my_announcement = findViewById(R.id.my_announcement);
        HttpVersionInfo();
        HttpUser();
        HttpEnterpriseUser();
    }

    //版本信息
    public void HttpVersionInfo() {
        // `user_id` and `token` come from saved preferences and are appended to the query string;
        // a missing value becomes an empty string.
        OkGo.<String>get(MyApplication.URL + "account/versioninfo?user_id=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        versionInfo = gson.fromJson(s, VersionInfo.class);
                        // Clearing all buttons here can be undone by the user or enterprise
                        // callback if it arrives later, since each of those checks a button by its
                        // own "current" value.
                        if (versionInfo.getContent().getVersion().equals("0")) {
                            radio1.setChecked(false);
                            my_exhibition.setChecked(false);
                            my_recruit.setChecked(false);
                            my_announcement.setChecked(false);
                        }
                    }
                });
    }

    //账户信息
    public void HttpUser() {
        // Fetches personal account data; the parsed object is what the job-seeking and exhibition
        // handlers read.
        OkGo.<String>get(MyApplication.URL + "member/userinfo?user_id=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userInfo = gson.fromJson(s, UserInfo.class);
                        // Maps "current" to a button: "1" radio1, "2" `my_recruit`, "3"
                        // `my_exhibition`, "4" `my_announcement`. For "3", only exhibition ends up
                        // checked; any other value leaves the buttons as they were.
                        if (userInfo.getContent().getCurrent().equals("1")) {
                            radio1.setChecked(true);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(false);
                        } else if (userInfo.getContent().getCurrent().equals("2")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(true);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(false);
                        } else if (userInfo.getContent().getCurrent().equals("3")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(true);
                            my_announcement.setChecked(false);
                        } else if (userInfo.getContent().getCurrent().equals("4")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(true);
                        }
                    }
                });
    }

    //企业信息
    public void HttpEnterpriseUser() {
        // Fetches enterprise data for the recruit and announcement handlers.
        OkGo.<String>get(MyApplication.URL + "customer/customerinfo?user_id=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(NewbieGuideActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                        // Same "current" mapping as the user callback. When both responses carry a
                        // known value, whichever arrives last decides the checked button.
                        if (enterpriseUser.getContent().getCurrent().equals("1")) {
                            radio1.setChecked(true);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(false);
                        } else if (enterpriseUser.getContent().getCurrent().equals("2")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(true);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(false);
                        } else if (enterpriseUser.getContent().getCurrent().equals("3")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(true);
                            my_announcement.setChecked(false);
                        } else if (enterpriseUser.getContent().getCurrent().equals("4")) {
                            radio1.setChecked(false);
                            my_recruit.setChecked(false);
                            my_exhibition.setChecked(false);
                            my_announcement.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Version "1" pairs with the job-seeking and exhibition buttons and "2" with recruit and
     * announcement. Status "0" picks the first of each pair and "1" the second.
     */
    public void HttpVersionSetup(String version, String status) {
        OkGo.<String>post(MyApplication.URL + "account/versionsetup")
                .params("user_id",PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("version",version)
                .params("status",status).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed twice, once for "message" and once for "error". Error codes 0
                // and 1 both toast the server message; any other code shows nothing.
                JSONObject jsonObject = JSON.parseObject(s);
                Object message = jsonObject.get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                if (error == 0) {
                    Toast.makeText(NewbieGuideActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if (error == 1) {
                    Toast.makeText(NewbieGuideActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Re-fetches all three on return from another activity, so the fields and checked buttons
        // reflect the server again; this runs before `super.onRestart`.
        HttpVersionInfo();
        HttpUser();
        HttpEnterpriseUser();
        super.onRestart();
    }

    /**
     * 禁止返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it has no effect; every other key gets default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不做任何动作
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
