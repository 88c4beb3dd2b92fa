/*
 * Decides on each launch whether to show a privacy consent dialog or wait on a splash screen, then
 * routes to the guide, login or main screen. A boolean read from a private preferences file picks
 * the path. On a later run, a delayed message sends the user home after three seconds. On a first
 * run, the dialog must be accepted before the SDK is initialised and the guide opens. All
 * navigation goes through one Handler keyed by two message codes, and onDestroy clears it so no
 * pending message starts a screen after this one is gone.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

/**
 * 闪屏引导页
 */
public class SplashActivity extends Activity{
    private static final String SHAREDPREFERENCES_NAME = "first_pref"; // 保存文件名
    private static final long SPLASH_DELAY_MILLIS = 3000; // 闪屏页停留时间
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * The preference is read with a default of true, so a missing value takes the consent-dialog
     * path.
     */
    boolean isFirstIn = false;

    /**
     * Static, so other screens can read the token loaded here; an empty value sends goHome to the
     * login screen.
     */
    public static String token;
    /**
     * Kept as a field so onResume can show the dialog again after a policy link has hidden it.
     */
    private AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags must be set before content is added, hence before
        // super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // GO_HOME fires three seconds later, so the token read next is already set when goHome
        // checks it.
        init();
        // 从本地获取Token
        token = PreferenceUtils.getPrefString(this, "token", "");

    }

    // 延迟加载页
    private void init() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // 取得相应的值，如果没有该值， 说明还未写入， 用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // 判断程序是否第一次运行
        if (!isFirstIn) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);

        }else {
            // 开启弹窗
            startDialog();
        }
    }

    /**
     * Created on the main thread, so handleMessage and the navigation it triggers run on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * An empty token opens the login screen, any other value the main screen; finishing removes
     * the splash from the back stack either way.
     */
    private void goHome() {
        // 判断本地Token是否存在，来显示不同页面
        if (token.equals("")) {
            startActivity(new Intent(SplashActivity.this, LoginHomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private void goGuide() {
        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A policy link cancels the dialog and opens another screen; on return this shows it
        // again, so the user still has to agree or decline.
        if (null!=dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending GO_HOME or GO_GUIDE so leaving early does not start the next screen
        // from a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 用户协议弹窗
     */
    private void startDialog(){
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        // Back presses cannot dismiss the dialog, leaving the two buttons and the links as the
        // only ways out.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (null!=dialogWindow) {
            dialogWindow.setContentView(R.layout.dialog_intimate);

            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces the window's existing flags with only the dim flag;
            // dimAmount 0.5 darkens the screen behind by half.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
            layoutParams.dimAmount = 0.5f;
            dialogWindow.setAttributes(layoutParams);

            final TextView tv_1 = (TextView)dialogWindow.findViewById(R.id.tv_1);
            final TextView tv_cancel = (TextView)dialogWindow.findViewById(R.id.tv_cancel);
            final TextView tv_agree = (TextView)dialogWindow.findViewById(R.id.tv_agree);


            tv_cancel.setOnClickListener(v -> startFinish());

            tv_agree.setOnClickListener(v -> enterApp());

            String st = "感谢您选择云艺术人APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服拨打12345678900与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            tv_1.setText(st);
            SpannableStringBuilder style=new SpannableStringBuilder();
            style.append(st);

            // Each bracketed title is six characters, two brackets plus four characters, so [m,
            // m+6) covers the first title; lastIndexOf below finds the second, as the text holds
            // exactly two opening brackets.
            int m = st.indexOf("《");
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Hides the dialog before the policy screen opens; onResume shows it again on
                    // return.
                    dialog.cancel();
                    startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.btn_login_normal));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            }, m, m + 6,0);

            int lastM = st.lastIndexOf("《");
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startActivity(new Intent(SplashActivity.this, RegisterProtocolActivity.class));
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.btn_login_normal));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            }, lastM, lastM + 6,0);

            // LinkMovementMethod lets the ClickableSpans receive taps; the styled text then
            // replaces the plain text set earlier.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_1.setText(style, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 同意并且继续，初始化SDK后进入引导页
     */
    private void enterApp(){
        // Hides the dialog before the SDK is initialised.
        dialog.cancel();

        MyApplication.initSdk(getApplication());

        // Sending GO_GUIDE through the handler, after a 10 ms delay, lets onDestroy cancel it just
        // like GO_HOME.
        mHandler.sendEmptyMessageDelayed(GO_GUIDE, 10);
    }

    /**
     * 不同意，退出应用
     */
    private void startFinish(){
        // Declining closes this screen without initialising the SDK or writing any preference.
        dialog.cancel();

        finish();
    }
}
