/*
 * Runs the app's main tabbed screen only after a startup chain of requests allows it: onCreate
 * shows a loading dialog and calls HttpVersionInfo, whose "version" value opens a guide screen or
 * starts a member or customer profile request, and an accepted is_enable value sets isPass and
 * calls CreateMainView. Each tab change builds one fragment transaction that hides every created
 * fragment, then shows or adds one chosen by the "shenfen" and "shenfeninfo" preference integers.
 * Tab changes, and resumes once isPass is set, re-request a notice count that toggles a badge
 * layout. A reply with error 1 and code "10004" clears the stored login and opens
 * LoginHomeActivity.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.CreditLogin;
import com.zenlazo.adroid.zenlazo.entity.CredittoDay;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserNoticenNmber;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.fragment.ConsultationFragment;
import com.zenlazo.adroid.zenlazo.fragment.HomeFragment;
import com.zenlazo.adroid.zenlazo.fragment.MatchingPersonnelFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeCompanyAnnouncementFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeEnterpriseMsgFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeJobWantedFragemnt;
import com.zenlazo.adroid.zenlazo.fragment.MsgFragment;
import com.zenlazo.adroid.zenlazo.fragment.TalentsFragment;
import com.zenlazo.adroid.zenlazo.update.UpdateManagerMain;
import com.zenlazo.adroid.zenlazo.utils.HookUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static context assigned in onCreate; several request helpers read user_id and token through
     * it, and HttpCredittoDay uses it for its toast, so it must be set before HttpVersionInfo
     * starts the chain.
     */
    public static Context con;
    //判断需要完善信息的两种身份综合状态
    private boolean isPass = false;
    /**
     * Bottom tab group found in initView; being static, it is replaced each time CreateMainView
     * runs on a new instance.
     */
    public static RadioGroup rg_test;
    private RadioButton rbHome, rbMe, rbMsg, rbTalents, rbWork;
    /**
     * Obtained in CreateMainView, so showFragment must not run before that method.
     */
    private FragmentManager fragmentManager;
    /**
     * Reassigned by every showFragment call; one transaction covers the hide-all step and the show
     * or add of the chosen fragment.
     */
    private FragmentTransaction fragmentTransaction;
    //工作fragment
    private HomeFragment homeFragment;
    //人才fragment
    private MatchingPersonnelFragment personnelFragment;
    //星云tap页面
    public TalentsFragment talentsFragment;
    //工作tap页面
    private ConsultationFragment workFragment;
    //消息页面
    private MsgFragment msgFragment;
    //个人中心页面
    private MeFragment meFragment;
    //企业消息页面
    private MeEnterpriseMsgFragment meEnterpriseMsgFragment;
    //求职者个人中心
    private MeJobWantedFragemnt meJobWantedFragemnt;
    //企业招聘个人中心
    private MeCompanyAnnouncementFragment meCompanyAnnouncementFragment;
    /**
     * Badge layout shown when a notice count above zero arrives and hidden when the count is zero
     * or, for the member request, empty.
     */
    public static RelativeLayout main_activity_hongdian_rl;
    //创建偏好设置对象
    private static SharedPreferences preferences;
    //登录积分结果
    private static CreditLogin creditLogin;
    //今日积分
    private CredittoDay credittoDay;
    /**
     * Shown in onCreate while the startup requests run; dismissed by CreateMainView, by the guide
     * and registration-step routes, and before the "10004" alert in HttpVersionInfo.
     */
    private LoadingDialog dialog;
    /**
     * Set by HttpUser and read there for the mobile number, is_enable and step checks.
     */
    private UserInfo userInfo;
    private EnterpriseUser enterpriseUser;
    /**
     * Filled by both notice requests, which parse the member and customer replies into the same
     * class.
     */
    private UserNoticenNmber userNoticenNmber;
    private VersionInfo versionInfo;
    /**
     * Copied from preferences in CreateMainView and re-read after a "10004" reply clears the
     * stored values, keeping these static copies in step with preferences; the request helpers
     * read preferences directly instead of these fields.
     */
    public static String userId, token;

    /**
     * No content view is set here; the layout is inflated only when the startup chain reaches
     * CreateMainView, so until then only the loading dialog is on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HookUtils.hookMacAddress("Z-MainActivity", this);
        // Assigned before any request starts, since later callbacks read preferences and write
        // "identity" through this static.
        con = MainActivity.this;
        //得到偏好设置对象
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        dialog = new LoadingDialog(MainActivity.this);
        // Touches outside do not cancel the dialog, so the user stays on the loading state until
        // one of the routes is taken.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Everything after this happens in the callback chain: versioninfo, then userinfo or
        // customerinfo, then CreateMainView.
        HttpVersionInfo();
    }

    /**
     * Builds the tab screen once a profile request accepts the account; the order matters because
     * initView needs the inflated layout, showFragment needs fragmentManager, and the badge
     * request's callback needs the badge view that initView finds.
     */
    public void CreateMainView() {
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        //共享首选项
        userId = PreferenceUtils.getPrefString(MainActivity.this, "user_id", "");
        token = PreferenceUtils.getPrefString(MainActivity.this, "token", "");
        initView();
        showFragment(1);
        rg_test.check(R.id.rb_home);
        WhetherMsg();
        // The listener is attached after the initial check, so checking rb_home does not trigger a
        // second showFragment(1) and notice request on top of the calls just made.
        rg_test.setOnCheckedChangeListener(changeListener);
        // Starts the update check now, or after the storage permission result if the permission
        // must be asked for first.
        Jurisdiction();
        dialog.dismiss();
    }


    /**
     * Checks READ_EXTERNAL_STORAGE; when granted it runs UpdateManagerMain.checkUpdate at once,
     * otherwise it requests the permission with request code 1 and onRequestPermissionsResult
     * continues from there.
     */
    public void Jurisdiction() {
        int permission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            UpdateManagerMain manager = new UpdateManagerMain(MainActivity.this);
            // 检查软件更新
            manager.checkUpdate();
        }
    }


    /**
     * Only request code 1 from Jurisdiction is handled; a grant runs the same update check, while
     * a denial or an empty result array, which the platform delivers when the request is
     * interrupted, shows a toast and skips the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateManagerMain manager = new UpdateManagerMain(MainActivity.this);
                // 检查软件更新
                manager.checkUpdate();
            } else {
                Toast.makeText(this, "请允许打操作SDCard！！", Toast.LENGTH_SHORT).show();
            }

            return;

        }
    }

    //改变底部tap
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // Every tab first refreshes the notice badge and then shows positions 1 to 5 in tab
            // order; only the Me tab also requests login credits, and IDs outside the five tabs do
            // nothing.
            switch (id) {
                //企业职位
                case R.id.rb_home:
                    WhetherMsg();
                    showFragment(1);
                    break;
                //星云
                case R.id.rb_talents:
                    WhetherMsg();
                    showFragment(2);
                    break;
                //工作
                case R.id.rb_work:
                    WhetherMsg();
                    showFragment(3);
                    break;
                //消息fragment
                case R.id.rb_msg:
                    WhetherMsg();
                    showFragment(4);
                    break;
                //个人中心fragment
                case R.id.rb_me:
                    WhetherMsg();
                    // Runs on each selection of this tab, so the credit chain and its possible
                    // toast repeat every time the user opens it.
                    HttpCreditLogin();
                    showFragment(5);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after setContentView in CreateMainView, because findViewById looks up views in the
     * inflated activity_main layout, and these fields are then used by showFragment and the notice
     * callbacks.
     */
    private void initView() {
        rg_test = (RadioGroup) findViewById(R.id.rg_test);
        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbTalents = (RadioButton) findViewById(R.id.rb_talents);
        rbWork = (RadioButton) findViewById(R.id.rb_work);
        rbMsg = (RadioButton) findViewById(R.id.rb_msg);
        rbMe = (RadioButton) findViewById(R.id.rb_me);
        main_activity_hongdian_rl = (RelativeLayout) findViewById(R.id.main_activity_hongdian_rl);
    }


    // 显示某个Fragment
    private void showFragment(int position) {
        // Hides every created fragment, then either shows the cached instance for the chosen tab
        // or creates one and adds it to main_layout, so cached fragments keep their state between
        // tab switches; everything is committed once at the end.
        fragmentTransaction = fragmentManager.beginTransaction();
        // 先隐藏所有fragment
        hideFragment(fragmentTransaction);
        switch (position) {
            //首页企业职位
            case 1:
                // "shenfen" decides which fragment the first tab shows and what its label reads: 1
                // gives "工作" with HomeFragment and 2 gives "人才" with MatchingPersonnelFragment,
                // whether "shenfeninfo" is 0 or 1. With the default 0, any other "shenfen", or a
                // "shenfeninfo" outside 0 and 1, nothing is shown or added, so after hideFragment
                // the container is left empty.
                if (preferences.getInt("shenfen", 0) != 0) {
                    switch (preferences.getInt("shenfen", 0)) {
                        case 1:
                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    if (homeFragment != null) {
                                        rbHome.setText("工作");
                                        fragmentTransaction.show(homeFragment);
                                    } else {
                                        rbHome.setText("工作");
                                        homeFragment = new HomeFragment();
                                        fragmentTransaction.add(R.id.main_layout, homeFragment);
                                    }
                                    break;
                                case 1:
                                    if (homeFragment != null) {
                                        rbHome.setText("工作");
                                        fragmentTransaction.show(homeFragment);
                                    } else {
                                        rbHome.setText("工作");
                                        homeFragment = new HomeFragment();
                                        fragmentTransaction.add(R.id.main_layout, homeFragment);
                                    }
                                    break;
                            }
                            break;
                        case 2:
                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    if (personnelFragment != null) {
                                        rbHome.setText("人才");
                                        fragmentTransaction.show(personnelFragment);
                                    } else {
                                        rbHome.setText("人才");

                                        personnelFragment = new MatchingPersonnelFragment();
                                        fragmentTransaction.add(R.id.main_layout, personnelFragment);
                                    }
                                    break;
                                case 1:
                                    if (personnelFragment != null) {
                                        rbHome.setText("人才");
                                        fragmentTransaction.show(personnelFragment);
                                    } else {
                                        rbHome.setText("人才");

                                        personnelFragment = new MatchingPersonnelFragment();
                                        fragmentTransaction.add(R.id.main_layout, personnelFragment);
                                    }
                                    break;
                            }
                            break;
                    }
                }
                break;
            // The talents and work tabs do not depend on the stored identity values.
            case 2:
                if (talentsFragment != null) {
                    fragmentTransaction.show(talentsFragment);
                } else {
                    talentsFragment = new TalentsFragment();
                    fragmentTransaction.add(R.id.main_layout, talentsFragment);
                }
                break;
            case 3:
                if (workFragment != null) {
                    fragmentTransaction.show(workFragment);
                } else {

                    workFragment = new ConsultationFragment();
                    fragmentTransaction.add(R.id.main_layout, workFragment);
                }
                break;
            case 4:
                // This case does not reuse its field: each visit constructs and adds a new message
                // fragment, which then becomes the instance hideFragment hides. "shenfen" 1 gives
                // MsgFragment and 2 gives MeEnterpriseMsgFragment; other values add nothing.
                if (preferences.getInt("shenfen", 0) != 0) {
                    switch (preferences.getInt("shenfen", 0)) {
                        case 1:
                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    msgFragment = new MsgFragment();
                                    fragmentTransaction.add(R.id.main_layout, msgFragment);
                                    break;
                                case 1:
                                    msgFragment = new MsgFragment();
                                    fragmentTransaction.add(R.id.main_layout, msgFragment);
                                    break;
                            }
                            break;
                        case 2:
                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    meEnterpriseMsgFragment = new MeEnterpriseMsgFragment();
                                    fragmentTransaction.add(R.id.main_layout, meEnterpriseMsgFragment);
                                    break;
                                case 1:
                                    meEnterpriseMsgFragment = new MeEnterpriseMsgFragment();
                                    fragmentTransaction.add(R.id.main_layout, meEnterpriseMsgFragment);
                                    break;
                            }
                            break;
                    }

                }
                break;
            case 5:
                // For "shenfen" 1 both "shenfeninfo" values show MeFragment, but only 0 also calls
                // HttpUserNoticenNmber, a second notice request after the one WhetherMsg already
                // started. For "shenfen" 2, "shenfeninfo" 0 shows MeJobWantedFragemnt and 1 shows
                // MeCompanyAnnouncementFragment.
                if (preferences.getInt("shenfen", 0) != 0) {
                    switch (preferences.getInt("shenfen", 0)) {
                        case 1:
                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    if (meFragment != null) {
                                        fragmentTransaction.show(meFragment);
                                    } else {
                                        meFragment = new MeFragment();
                                        fragmentTransaction.add(R.id.main_layout, meFragment);
                                    }
                                    //通知获取网络
                                    HttpUserNoticenNmber();
                                    break;
                                case 1:
                                    if (meFragment != null) {
                                        fragmentTransaction.show(meFragment);
                                    } else {
                                        meFragment = new MeFragment();
                                        fragmentTransaction.add(R.id.main_layout, meFragment);
                                    }
                                    break;
                            }
                            break;
                        case 2:

                            switch (preferences.getInt("shenfeninfo", 0)) {
                                case 0:
                                    if (meJobWantedFragemnt != null) {
                                        fragmentTransaction.show(meJobWantedFragemnt);
                                    } else {
                                        meJobWantedFragemnt = new MeJobWantedFragemnt();
                                        fragmentTransaction.add(R.id.main_layout, meJobWantedFragemnt);
                                    }
                                    break;
                                case 1:
                                    if (meCompanyAnnouncementFragment != null) {
                                        fragmentTransaction.show(meCompanyAnnouncementFragment);
                                    } else {
                                        meCompanyAnnouncementFragment = new MeCompanyAnnouncementFragment();
                                        fragmentTransaction.add(R.id.main_layout, meCompanyAnnouncementFragment);
                                    }
                                    break;
                            }
                            break;
                    }
                }
                break;
        }
        // Allows the commit after the activity state has been saved, for example when a network
        // callback reaches CreateMainView late; a plain commit would throw IllegalStateException
        // in that case, at the cost of the change not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides each fragment field that has been created, so the one the caller shows or adds next in
     * the same transaction is the only field instance left visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (personnelFragment != null) {
            transaction.hide(personnelFragment);
        }
        if (talentsFragment != null) {
            transaction.hide(talentsFragment);
        }
        if (workFragment != null) {
            transaction.hide(workFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (meEnterpriseMsgFragment != null) {
            transaction.hide(meEnterpriseMsgFragment);
        }
        if (meJobWantedFragemnt != null) {
            transaction.hide(meJobWantedFragemnt);
        }
        if (meCompanyAnnouncementFragment != null) {
            transaction.hide(meCompanyAnnouncementFragment);
        }

    }

    //是否有通知
    private void WhetherMsg() {

        // Picks the notice endpoint from "shenfen" alone: 1 calls the member request and 2 the
        // customer request, with "shenfeninfo" 0 and 1 treated alike. Any other combination makes
        // no request and leaves the badge as it was.
        if (preferences.getInt("shenfen", 0) != 0) {
            switch (preferences.getInt("shenfen", 0)) {
                case 1:
                    switch (preferences.getInt("shenfeninfo", 0)) {
                        case 0:
                            //通知获取网络
                            HttpUserNoticenNmber();
                            break;
                        case 1:
                            //通知获取网络
                            HttpUserNoticenNmber();
                            break;
                    }
                    break;
                case 2:
                    switch (preferences.getInt("shenfeninfo", 0)) {
                        case 0:
                            //通知获取网络
                            HttpCustomerNoticenNmber();
                            break;
                        case 1:
                            //通知获取网络
                            HttpCustomerNoticenNmber();
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * Posts the stored user_id and token to account/creditlogin and keeps the parsed reply in the
     * static creditLogin. Only error 0 together with content exactly equal to "成功获取积分" chains
     * HttpCredittoDay; any other reply ends here.
     */
    public void HttpCreditLogin() {
        OkGo.post(MyApplication.URL + "account/creditlogin")
                .params("user_id", PreferenceUtils.getPrefString(con, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(con, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final Gson gson = new Gson();
                        creditLogin = gson.fromJson(s, CreditLogin.class);
                        if (creditLogin.getError() == 0) {
                            // The match is on the exact content text, so any change in that
                            // wording stops the daily-credit request.
                            if (creditLogin.getContent().equals("成功获取积分")) {
                                //积分接口
                                HttpCredittoDay();
                            }
                        }
                    }
                });
    }


    /**
     * Reads "content" with fastjson first, so an absent or empty value stops before Gson maps the
     * reply; otherwise the toast shows the content as today's credits, for example content "5"
     * gives "您今日已获得5积分,再接再厉哦!".
     */
    public void HttpCredittoDay() {
        OkGo.post(MyApplication.URL + "account/credittoday")
                .params("user_id", PreferenceUtils.getPrefString(con, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(con, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        final Gson gson = new Gson();


                        Object object = JSON.parseObject(s).get("content");
                        if (object != null) {

                            if (object.equals("")) {

                            } else {
                                credittoDay = gson.fromJson(s, CredittoDay.class);
                                Toast.makeText(con, "您今日已获得" + credittoDay.getContent() + "积分,再接再厉哦!", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DemoHelper.getInstance().pushActivity(this);
        // The listener is added on every resume; any earlier registration is removed first, and it
        // is removed again when the activity is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MobclickAgent.onResume(this);
        // Before the startup chain sets isPass there are no tab views yet, so the badge is
        // refreshed on resume only afterwards, for example when returning from another screen to
        // the built tab screen.
        if (isPass) {
            WhetherMsg();
        }
    }

    /**
     * 监听消息的监听器
     */
    EMMessageListener messageListener = new EMMessageListener() {
        // Hands each received message to the helper notifier's onNewMsg; the remaining callbacks
        // leave their events unhandled.
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            //收到消息
            for (EMMessage emMessage : list) {

                //消息发送广播
                DemoHelper.getInstance()
                        .getNotifier()
                        .onNewMsg(emMessage);
            }

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume; the analytics agent expects both calls
        // for each activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the chat client keeps no reference to this listener,
        // and through it to this activity, once it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    //定义双击退出
    private long mExitTime;

    //按键事件的判别
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is handled: a press more than 2000 ms after the last recorded one
        // shows a hint and records the time, and a press within 2000 ms finishes and ends the
        // process with System.exit(0). mExitTime starts at 0, so the first press always hints;
        // presses at times T and T+1500 give a gap of 1500 and exit. Returning true consumes the
        // key so the first press does not close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            //确认是否退出程序
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends user_id and token as query parameters to member/usernoticenumber and reads the reply
     * twice: fastjson pulls "error" and "code" to detect the "10004" case, and Gson maps the rest
     * into UserNoticenNmber.
     */
    public void HttpUserNoticenNmber() {
        //通知
        OkGo.get(MyApplication.URL + "member/usernoticenumber?" + "user_id=" + PreferenceUtils.getPrefString(con, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(con, "token", "")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Integer integer = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");

                        //根据错误代码判断
                        if (integer == 1 && code.equals("10004")) {
                            //用户被登录,提示用户被挤下线
                            new AlertDialog(MainActivity.this).builder().setTitle("温馨提示")
                                    .setMsg("您的账号在别处登录,请重新登录!")
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The single button clears the five stored login
                                            // strings, re-reads userId and token so the static
                                            // copies match, opens the login screen and finishes
                                            // this activity; until it is tapped, nothing is
                                            // cleared.
                                            PreferenceUtils.setPrefString(MainActivity.this, "token", "");
                                            PreferenceUtils.setPrefString(MainActivity.this, "user_id", "");
                                            PreferenceUtils.setPrefString(MainActivity.this, "user_name", "");
                                            PreferenceUtils.setPrefString(MainActivity.this, "user_pwd", "");
                                            PreferenceUtils.setPrefString(MainActivity.this, "userName", "");
                                            userId = PreferenceUtils.getPrefString(MainActivity.this, "user_id", "");
                                            token = PreferenceUtils.getPrefString(MainActivity.this, "token", "");
                                            Intent intent = new Intent(MainActivity.this, LoginHomeActivity.class);
                                            startActivity(intent);
                                            MainActivity.this.finish();
                                        }
                                    }).show();

                        } else {
                            userNoticenNmber = gson.fromJson(s, UserNoticenNmber.class);
                            // An empty notice_number hides the badge; otherwise it is parsed as an
                            // int, so "3" shows the badge and "0" hides it.
                            if (!userNoticenNmber.getContent().getNotice_number().equals("")) {
                                if (Integer.parseInt(userNoticenNmber.getContent().getNotice_number()) > 0) {
                                    main_activity_hongdian_rl.setVisibility(View.VISIBLE);
                                } else {
                                    main_activity_hongdian_rl.setVisibility(View.GONE);
                                }
                            } else {
                                main_activity_hongdian_rl.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * Same request shape as HttpUserNoticenNmber against customer/customernoticenumber, but a
     * "10004" reply clears the login at once and only shows a toast instead of waiting for a
     * dialog button.
     */
    public void HttpCustomerNoticenNmber() {
        //通知
        OkGo.get(MyApplication.URL + "customer/customernoticenumber?" + "user_id=" + PreferenceUtils.getPrefString(con, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(con, "token", "")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        Integer integer = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");

                        //根据错误代码判断
                        if (integer == 1 && code.equals("10004")) {
                            PreferenceUtils.setPrefString(MainActivity.this, "token", "");
                            PreferenceUtils.setPrefString(MainActivity.this, "user_id", "");
                            PreferenceUtils.setPrefString(MainActivity.this, "user_name", "");
                            PreferenceUtils.setPrefString(MainActivity.this, "user_pwd", "");
                            PreferenceUtils.setPrefString(MainActivity.this, "userName", "");
                            userId = PreferenceUtils.getPrefString(MainActivity.this, "user_id", "");
                            token = PreferenceUtils.getPrefString(MainActivity.this, "token", "");
                            Toast.makeText(getApplicationContext(), "您的账号在别处登录,请重新登录!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                            MainActivity.this.finish();

                        } else {
                            userNoticenNmber = gson.fromJson(s, UserNoticenNmber.class);
                            // Here only a null notice_number is checked; in that case the badge
                            // keeps its previous visibility, and a non-null value is parsed as in
                            // the member request.
                            if (userNoticenNmber.getContent().getNotice_number() != null) {
                                if (Integer.parseInt(userNoticenNmber.getContent().getNotice_number()) > 0) {
                                    main_activity_hongdian_rl.setVisibility(View.VISIBLE);
                                } else {
                                    main_activity_hongdian_rl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * First request of the startup chain, sent with the stored user_id and token; its reply
     * decides between the logout alert, the guide screen and one of the two profile requests.
     */
    public void HttpVersionInfo() {
        OkGo.get(MyApplication.URL + "account/versioninfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                final Gson gson = new Gson();
                Object code = JSON.parseObject(s).get("code");
                Object object = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                Integer integer = JSON.parseObject(s).getInteger("error");

                //根据错误代码判断
                if (integer == 1 && code.equals("10004")) {
                    // The loading dialog is closed first so the alert is not left beneath it.
                    dialog.dismiss();
                    new AlertDialog(MainActivity.this).builder().setTitle("温馨提示")
                            .setMsg("您的账号在别处登录,请重新登录!")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PreferenceUtils.setPrefString(MainActivity.this, "token", "");
                                    PreferenceUtils.setPrefString(MainActivity.this, "user_id", "");
                                    PreferenceUtils.setPrefString(MainActivity.this, "user_name", "");
                                    PreferenceUtils.setPrefString(MainActivity.this, "user_pwd", "");
                                    PreferenceUtils.setPrefString(MainActivity.this, "userName", "");
                                    userId = PreferenceUtils.getPrefString(MainActivity.this, "user_id", "");
                                    token = PreferenceUtils.getPrefString(MainActivity.this, "token", "");
                                    Intent intent = new Intent(MainActivity.this, LoginHomeActivity.class);
                                    startActivity(intent);
                                    MainActivity.this.finish();
                                }
                            }).show();
                } else {
                    // A null or empty "content" skips the routing below.
                    if (object != null) {
                        if (object.equals("")) {

                        } else {
                            versionInfo = gson.fromJson(s, VersionInfo.class);
                            //判断版本号
                            if (versionInfo.getContent().getVersion().equals("0")) {
                                Intent intent = new Intent(MainActivity.this, NewbieGuideActivity.class);
                                startActivity(intent);
                                MainActivity.this.finish();
                                dialog.dismiss();
                            } else if (versionInfo.getContent().getVersion().equals("1")) {
                                //求职者
                                HttpUser();
                                PreferenceUtils.setPrefString(MainActivity.this, "version", versionInfo.getContent().getVersion());
                            } else if (versionInfo.getContent().getVersion().equals("2")) {
                                //招聘者
                                HttpEnterpriseUser();
                                PreferenceUtils.setPrefString(MainActivity.this, "version", versionInfo.getContent().getVersion());
                            }

                        }
                    }

                }

            }
        });
    }


    /**
     * Posts to member/userinfo; a non-empty content is mapped to UserInfo and its mobile stored in
     * MyApplication.PhoneNumber before the checks below.
     */
    public void HttpUser() {
        OkGo.post(MyApplication.URL + "member/userinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final Gson gson = new Gson();
                        Object object = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Integer integer = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");

                        if (object != null) {
                            if (object.equals("")) {

                            } else {
                                userInfo = gson.fromJson(s, UserInfo.class);
                                //共享手机号码判断是否实名认证
                                MyApplication.PhoneNumber = userInfo.getContent().getMobile();

                                // Only is_enable exactly "1" opens the main view. Otherwise step
                                // "0" opens MyJobWantedFirstStepActivity and step "1" opens
                                // MyJobWantedThirdStepActivity, each after storing "identity" as
                                // "1"; this activity is not finished, so it stays beneath the
                                // opened screen.
                                if (userInfo.getContent().getIs_enable().equals("1")) {
                                    isPass = true;
                                    CreateMainView();
                                } else {
                                    //没有通过认证
                                    if (userInfo.getContent().getStep().equals("0")) {
                                        PreferenceUtils.setPrefString(MainActivity.con, "identity", "1");
                                        Intent intent = new Intent(MainActivity.this, MyJobWantedFirstStepActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                    if (userInfo.getContent().getStep().equals("1")) {
                                        PreferenceUtils.setPrefString(MainActivity.con, "identity", "1");
                                        Intent intent = new Intent(MainActivity.this, MyJobWantedThirdStepActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Posts to customer/customerinfo and records the mobile as HttpUser does, but the check is
     * reversed: only is_enable "0" opens MyRecruitFirstStepActivity, and any other value builds
     * the main view. For example, is_enable "2" opens the main view here, while HttpUser would
     * not.
     */
    public void HttpEnterpriseUser() {
        OkGo.post(MyApplication.URL + "customer/customerinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer integer = JSON.parseObject(s).getInteger("error");
                        Object object = JSON.parseObject(s).get("content");

                        if (object != null) {
                            if (object.equals("")) {

                            } else {
                                //0为未认证
                                enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                                //共享手机号码判断是否实名认证
                                MyApplication.PhoneNumber = enterpriseUser.getContent().getMobile();

                                if (enterpriseUser.getContent().getIs_enable().equals("0")) {
                                    PreferenceUtils.setPrefString(MainActivity.con, "identity", "1");
                                    Intent intent = new Intent(MainActivity.this, MyRecruitFirstStepActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    isPass = true;
                                    CreateMainView();
                                }
                            }
                        }
                    }
                });
    }

}
