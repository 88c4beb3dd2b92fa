/*
 * Binds a third-party OAuth login, whose ids and tokens come from the launching intent, to a
 * mobile number confirmed by an SMS code, then routes the user to the right next screen. Asking
 * for a code is a two-request chain: an access token is fetched with the number and a SHA-256 of
 * number plus app secret, and its timestamp and token then drive the send-code request, which
 * starts a 60-second countdown on success. The next button posts either register-and-bind or
 * login-and-bind, chosen by the binDing toggle. Either success stores user_id and token, sets the
 * push alias and chains into an identity lookup, which branches to a guide screen, a personal
 * profile fetch or an enterprise profile fetch. The fields oauthBind, preferences and codeMobile
 * carry state between these asynchronous callbacks.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AccessToken;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.OauthBind;
import com.zenlazo.adroid.zenlazo.entity.RegisterCode;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ShaUtil;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MobilePhoneBinDingActivity extends Activity {
    private EditText mobils_phone_number;             // 手机号
    private EditText mobils_phone_code;                // 验证码
    private TextView mobils_phone_pwd;                 // 获取验证码
    private Button binDing_next;                       // 下一步
    private TitleView mobils_phone_view_title;         // 标题
    private TextView mobils_phone_new_user;            // 新用户绑定
    private View mobils_phone_new_user_view;           // 新用户绑定View
    private TextView mobils_phone_user;                // 老用户绑定
    private View mobils_phone_user_view;               // 老用户绑定View
    private LinearLayout binding_pwd_ly;                // 新用户密码输入
    private EditText mobils_phone_password;           // 用户密码
    private View pwd_view;                            // 用户密码View
    private String openId;                            // OpenId
    private String unionId;                           // UnionId
    private String oauthType;                         // oauthType
    private String accessToken;                       // 第三方accessToken
    private String refreshToken;                      // 第三方refreshToken

    private AccessToken accessTokens;                 // AccessToken 对象
    private RegisterCode registerCode;                // 验证码对象
    private OauthBind oauthBind;                      // oauthBind对象
    private VersionInfo versionInfo;                  // versionInfo对象
    private TimeCount time;                           // 倒计时器
    private SharedPreferences preferences;            // 保存应用程序的各种偏好设置
    private SharedPreferences.Editor editor;          // preferences的编辑器
    private UserInfo userInfo;                        // UserInfo对象
    private EnterpriseUser enterpriseUser;            // enterpriseUser对象

    /**
     * Starts at 0, so tapping next before either tab sends the register-and-bind request.
     */
    private int binDing = 0;                          // 新用户绑定为0，老用户绑定为1
    /**
     * Set only once an access token has been obtained, so the send-code request uses the number
     * that token was issued for, even if the field is edited while the first request is in flight.
     */
    private String codeMobile;                        // 获取验证码的手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobils_phone_bin_ding_activity);

        //获取上一个页面的传的参数
        openId = getIntent().getStringExtra("open_id");
        unionId = getIntent().getStringExtra("union_id");
        oauthType = getIntent().getStringExtra("oauth_type");
        accessToken = getIntent().getStringExtra("access_token");
        refreshToken = getIntent().getStringExtra("refresh_token");

        // Must run before any listener is attached, because the view fields it fills are null
        // until then.
        initView();               // View init
        // Built here with 60000 ms total and 1000 ms ticks but only started after the server
        // confirms a code was sent.
        time = new TimeCount(60000, 1000);

        // 标题回退
        mobils_phone_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobilePhoneBinDingActivity.this.finish();
            }
        });
        // 获取验证码监听
        mobils_phone_pwd.setOnClickListener(ObtainPwdClickLis);
        // 绑定下一步监听
        binDing_next.setOnClickListener(nextClickLis);
        // 默认设置里面的值
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // 新用户绑定 点击监听
        mobils_phone_new_user.setOnClickListener(newUserClickLis);
        // 老用户绑定 点击监听
        mobils_phone_user.setOnClickListener(oldUserClikLis);

    }

    /**
     * 控件初始化
     */
    private void initView() {
        mobils_phone_number = (EditText) findViewById(R.id.mobils_phone_number);
        mobils_phone_code = (EditText) findViewById(R.id.mobils_phone_code);
        mobils_phone_pwd = (TextView) findViewById(R.id.mobils_phone_pwd);
        binDing_next = (Button) findViewById(R.id.binDing_next);
        mobils_phone_view_title = (TitleView) findViewById(R.id.mobils_phone_view_title);
        mobils_phone_new_user = (TextView) findViewById(R.id.mobils_phone_new_user);
        mobils_phone_new_user_view = findViewById(R.id.mobils_phone_new_user_view);
        mobils_phone_user = (TextView) findViewById(R.id.mobils_phone_user);
        mobils_phone_user_view = findViewById(R.id.mobils_phone_user_view);
        binding_pwd_ly = (LinearLayout) findViewById(R.id.binding_pwd_ly);
        mobils_phone_password = (EditText) findViewById(R.id.mobils_phone_password);
        pwd_view = findViewById(R.id.pwd_view);
    }

    /**
     * 获取access_token
     */
    public void HttpAccessToken(final String mobile, String appSecret) {
        // The mobile number and the hash are passed as encoded query parameters.
        OkGo.get(MyApplication.URL + "account/accesstoken")
                .params("appkey", mobile)
                .params("appsecret", appSecret)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed with fastjson three times to read message, error and
                        // content separately, and with Gson once more below for the typed
                        // AccessToken.
                        Gson gson = new Gson();
                        // 判断错误码
                        Object message = JSON.parseObject(s).get("message");
                        Integer err_code = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        // Error 1 shows the server message and stops; for any other error value
                        // the chain continues only if content is present.
                        if (err_code == 1) {
                            Toast.makeText(MobilePhoneBinDingActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // A null or empty-string content ends the flow with no toast and no
                            // send-code request.
                            if (content != null && !content.equals("")) {
                                accessTokens = gson.fromJson(s, AccessToken.class);
                                codeMobile = mobile;
                                // The timestamp and token issued by the server are passed straight
                                // into the send-code request, so both requests always run in this
                                // order.
                                HttpBindSendCode(accessTokens.getContent().getTimestamp(), accessTokens.getContent().getAccess_token());
                            }
                        }
                    }
                });
    }

    /**
     * 获取验证码Http
     */
    public void HttpBindSendCode(int timestamp, String access_token) {

        // The number sent here is the one the access token was requested for.
        OkGo.get(MyApplication.URL + "account/bindsendcode")
                .params("mobile", codeMobile)
                .params("timestamp", String.valueOf(timestamp))
                .params("access_token", access_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        registerCode = gson.fromJson(s, RegisterCode.class);
                        // Success needs both error 0 and an empty-string content; any other
                        // combination shows the server's message and leaves the countdown idle.
                        if (registerCode.getError() == 0 && registerCode.getContent().equals("")) {
                            // Once ticking, the countdown makes the code label unclickable, so
                            // another code request cannot start until it finishes.
                            time.start();
                            Toast.makeText(MobilePhoneBinDingActivity.this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MobilePhoneBinDingActivity.this, registerCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 绑定Http(OauthBind)
     */
    public void HttpOauthBind() {

        // Number and code are read from the fields when next is tapped, not from codeMobile,
        // alongside the OAuth values received from the intent.
        OkGo.post(MyApplication.URL + "account/oauthbindlogin"
        )
                .params("mobile", mobils_phone_number.getText().toString())
                .params("smscode", mobils_phone_code.getText().toString())
                .params("open_id", openId)
                .params("union_id", unionId)
                .params("oauth_type", oauthType)
                .params("access_token", accessToken)
                .params("refresh_token", refreshToken)
                .params("type", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // 判断错误码
                        Object message = JSON.parseObject(s).get("message");
                        Integer err_code = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        if (err_code == 1) {
                            Toast.makeText(MobilePhoneBinDingActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else {

                            // oauthBind must be set here because HttpVersionInfo and both profile
                            // fetches read user_id and token from it.
                            oauthBind = gson.fromJson(s, OauthBind.class);

                            // 身份初始化
                            PreferenceUtils.setPrefString(MobilePhoneBinDingActivity.this, "user_id",
                                    oauthBind.getContent().getUser_id());
                            // user_id and token go into preferences through PreferenceUtils, while
                            // the identity values later go into the default preferences held in
                            // the preferences field.
                            PreferenceUtils.setPrefString(MobilePhoneBinDingActivity.this, "token",
                                    oauthBind.getContent().getToken());

                            // 极光推送
                            JPushInterface.setAlias(MobilePhoneBinDingActivity.this, oauthBind.getContent().getUser_id(), null);
                            // The identity lookup is reached only after a bind succeeds, once the
                            // push alias has been set to the new user id.
                            HttpVersionInfo();

                        }

                    }
                });
    }


    /**
     * 绑定新用户
     */
    public void HttpNewOauthBind() {

        // Differs from HttpOauthBind only in its endpoint and the extra password, read from the
        // field shown in new-user mode.
        OkGo.post(MyApplication.URL + "account/oauthbindregister"
        )
                .params("mobile", mobils_phone_number.getText().toString())
                .params("smscode", mobils_phone_code.getText().toString())
                .params("password", mobils_phone_password.getText().toString())
                .params("open_id", openId)
                .params("union_id", unionId)
                .params("oauth_type", oauthType)
                .params("access_token", accessToken)
                .params("refresh_token", refreshToken)
                .params("type", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // 判断错误码
                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Integer err_code = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        if (err_code == 1) {
                            Toast.makeText(MobilePhoneBinDingActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // From here on the handling matches HttpOauthBind: store identity, set
                            // push alias, then chain into the identity lookup.
                            oauthBind = gson.fromJson(s, OauthBind.class);
                            // 身份初始化
                            PreferenceUtils.setPrefString(MobilePhoneBinDingActivity.this, "user_id",
                                    oauthBind.getContent().getUser_id());
                            PreferenceUtils.setPrefString(MobilePhoneBinDingActivity.this, "token",
                                    oauthBind.getContent().getToken());

                            // 极光推送
                            JPushInterface.setAlias(MobilePhoneBinDingActivity.this, oauthBind.getContent().getUser_id(), null);
                            HttpVersionInfo();

                        }

                    }
                });
    }

    /**
     * 获取用户身份
     */
    public void HttpVersionInfo() {

        // Authenticates with the user_id and token returned by whichever bind request succeeded.
        OkGo.post(MyApplication.URL + "account/versioninfo"
        )
                .params("user_id", oauthBind.getContent().getUser_id())
                .params("token", oauthBind.getContent().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        versionInfo = gson.fromJson(s, VersionInfo.class);
                        // The version string is stored as an int under shenfen before branching,
                        // so later screens can read the identity even when no branch here
                        // navigates.
                        editor = preferences.edit();

                        // 用户身份
                        editor.putInt("shenfen", Integer.parseInt(versionInfo.getContent().getVersion()));
                        // commit writes synchronously, so the value is saved before any screen
                        // below is started.
                        editor.commit();

                        // The three checks are independent, but the version matches at most one of
                        // them; a value other than 0, 1 or 2 is stored yet leaves the user on this
                        // screen.
                        if (versionInfo.getContent().getVersion().equals("0")) {
                            // 新用户引导页
                            Intent intent = new Intent(MobilePhoneBinDingActivity.this, NewbieGuideActivity.class);
                            startActivity(intent);
                            // Finishing means back from the guide screen does not return to the
                            // binding form.
                            finish();
                        }

                        if (versionInfo.getContent().getVersion().equals("1")) {
                            // 普通用户
                            HttpUser();
                        }

                        if (versionInfo.getContent().getVersion().equals("2")) {
                            // 企业用户
                            HttpEnterpriseUser();
                        }
                    }
                });
    }

    /**
     * 获取普通用户
     */
    public void HttpUser() {

        OkGo.post(MyApplication.URL + "member/userinfo"
        )
                .params("user_id", oauthBind.getContent().getUser_id())
                .params("token", oauthBind.getContent().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // 判断错误码
                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Integer err_code = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        // With missing or empty content nothing happens and the user stays on this
                        // screen.
                        if (content != null && !content.equals("")) {
                            userInfo = gson.fromJson(s, UserInfo.class);
                            //如果is_enable是1，直接跳到首页
                            if (userInfo.getContent().getIs_enable().equals("1")) {
                                // An enabled account stores show_status as shenfeninfo and goes to
                                // the main screen, finishing this one.
                                editor = preferences.edit();
                                editor.putInt("shenfeninfo", Integer.parseInt(userInfo.getContent().getShow_status()));
                                editor.commit();

                                Intent intent = new Intent();
                                intent.setClass(MobilePhoneBinDingActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Step 0 opens the first setup step and step 2 the third; this
                                // activity is not finished in either case, and any other step
                                // value opens nothing.
                                if (userInfo.getContent().getStep().equals("0")) {
                                    //个人第一步跳转
                                    Intent intent = new Intent(MobilePhoneBinDingActivity.this, MyJobWantedFirstStepActivity.class);
                                    startActivity(intent);
                                }
                                if (userInfo.getContent().getStep().equals("2")) {
                                    //个人第三步跳转
                                    Intent intent = new Intent(MobilePhoneBinDingActivity.this, MyJobWantedThirdStepActivity.class);
                                    startActivity(intent);
                                }
                            }

                        }
                    }
                });
    }


    /**
     * 获取企业用户
     */
    public void HttpEnterpriseUser() {

        OkGo.post(MyApplication.URL + "customer/customerinfo"
        )
                .params("user_id", oauthBind.getContent().getUser_id())
                .params("token", oauthBind.getContent().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        //判断错误码
                        Object message = JSON.parseObject(s).get("message");
                        Integer err_code = JSON.parseObject(s).getInteger("error");

                        enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                        // The editor is taken even on the branch that writes nothing, since both
                        // branches share it.
                        editor = preferences.edit();


                        //判断是否有数据
                        if (enterpriseUser.getContent().getIs_enable() == null) {
                            // 企业第一步跳转
                            Intent intent = new Intent(MobilePhoneBinDingActivity.this, MyRecruitFirstStepActivity.class);
                            // A null is_enable is read as no enterprise profile yet, so the first
                            // recruit step opens and this activity stays on the back stack.
                            startActivity(intent);
                        } else {
                            // Stores announce_status under the same shenfeninfo key the personal
                            // path uses for show_status, so one key holds the status for either
                            // identity.
                            editor.putInt("shenfeninfo", Integer.parseInt(enterpriseUser.getContent().getAnnounce_status()));
                            editor.commit();

                            Intent intent = new Intent();
                            intent.setClass(MobilePhoneBinDingActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    // 新用户绑定 点击监听
    View.OnClickListener newUserClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // New-user mode shows the password row, because only the register request sends a
            // password.
            binDing = 0;
            mobils_phone_new_user_view.setVisibility(View.VISIBLE);
            mobils_phone_user_view.setVisibility(View.GONE);
            binding_pwd_ly.setVisibility(View.VISIBLE);
            pwd_view.setVisibility(View.VISIBLE);
        }
    };

    // 老用户绑定 点击监听
    View.OnClickListener oldUserClikLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Existing-user mode hides the password row; the login-and-bind request does not read
            // it.
            binDing = 1;
            mobils_phone_new_user_view.setVisibility(View.GONE);
            mobils_phone_user_view.setVisibility(View.VISIBLE);
            binding_pwd_ly.setVisibility(View.GONE);
            pwd_view.setVisibility(View.GONE);

        }
    };


    // 获取验证码 点击监听
    View.OnClickListener ObtainPwdClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty field is rejected; any other text, whatever its format, goes on to the
            // token request.
            if (mobils_phone_number.getText().toString().equals("")) {
                Toast.makeText(MobilePhoneBinDingActivity.this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
            } else {

                // The secret sent is SHA-256 of the number, a literal plus sign and the app
                // secret; for a number 12345 the hashed input is 12345+ followed by the secret.
                ShaUtil shaUtil = new ShaUtil();
                HttpAccessToken(mobils_phone_number.getText().toString(), shaUtil.SHA256(mobils_phone_number.getText().toString()
                                + "+" + MyApplication.SECRET));

            }
        }

    };

    // 绑定下一步 点击监听
    View.OnClickListener nextClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // binDing only ever holds 0 or 1, so one of the two requests is always sent; the code
            // and password fields are passed as typed.
            if (binDing == 0) {
                // 新用户绑定
                HttpNewOauthBind();
            } else if (binDing == 1) {
                // 老用户绑定
                HttpOauthBind();
            }
        }
    };

    // 验证码定时器
    class TimeCount extends CountDownTimer {

        /**
         * With the values used above this runs for 60 seconds and ticks about once per second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reapplied on every tick, so the label stays unclickable for the whole countdown.
            mobils_phone_pwd.setClickable(false);
            // Integer division drops the fraction, so 59400 ms remaining shows as 59 seconds.
            mobils_phone_pwd.setText("\u9a8c\u8bc1\u7801" + "(" + millisUntilFinished / 1000 + "\u79d2" + ")");
        }

        @Override
        public void onFinish() {
            // Restores the label and makes it clickable again, allowing a new code request.
            mobils_phone_pwd.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            mobils_phone_pwd.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the label after the activity is destroyed.
        time.cancel();
    }

    // 监听Back键按下事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the activity; repeat events from a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
