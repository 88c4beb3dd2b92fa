/*
 * Covers third-party sign-in from the login home. A new identity goes to the phone binding screen,
 * where a code is sent and either a new account is made or an existing one is bound, and the
 * server's oauth table records the link. After binding, the same identity signs straight in and
 * the saved token matches the server's. The last test runs through the refusals and checks that no
 * oauth row or extra user was made.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MobilePhoneBinDingActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OauthTest extends ServerTest {

    /** Signs in with the platform from the login home; the identity is new, so its phone is to be bound. */
    private MobilePhoneBinDingActivity binding(LoginHomeActivity home, int platform) {
        // On a first sign-in, each platform tap is expected to land on the binding screen.
        tap(home, platform);
        return next(home, MobilePhoneBinDingActivity.class);
    }

    private void sendCode(MobilePhoneBinDingActivity binding, String mobile) {
        type(binding, R.id.mobils_phone_number, mobile);
        // mobils_phone_pwd is the button that asks for the code; the toast confirms the request
        // was accepted.
        tap(binding, R.id.mobils_phone_pwd);
        toast("验证码已发送");
    }

    private String wrongCode(String mobile) {
        // Returns whichever of two codes differs from the one sent: if the sent code is "000000",
        // "111111" is used instead, so the typed code never matches.
        return "000000".equals(smsCode(mobile)) ? "111111" : "000000";
    }

    @Test
    public void weChatIdentityBindsToANewAccountAndThenSignsStraightIn() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering WeChat's package with the package manager lets the WeChat button go on to
        // sign in; the last test, which skips this, gets a toast instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginHomeActivity home = open(LoginHomeActivity.class);
        MobilePhoneBinDingActivity binding = binding(home, R.id.login_weixin);
        sendCode(binding, "13800000021");
        type(binding, R.id.mobils_phone_code, smsCode("13800000021"));
        type(binding, R.id.mobils_phone_password, "secret1");
        tap(binding, R.id.binDing_next);
        next(binding, NewbieGuideActivity.class);
        // the guide's answers arrive before the account signs in again (a new token ends the old one)
        settle();

        // Reads the only oauth row; its open_id and union_id must match the identity the platform
        // stored, exported as JSON.
        JSONObject oauth = server.table("oauth").get(0);
        JSONObject identity = JSON.parseObject(MyApplication.weixin.getDb().exportData());
        assertEquals("weixin", oauth.getString("oauth_type"));
        assertEquals(identity.getString("userID"), oauth.getString("open_id"));
        assertEquals(identity.getString("unionid"), oauth.getString("union_id"));
        JSONObject user = server.users.get(oauth.getString("user_id"));
        assertEquals("13800000021", user.getString("mobile"));
        // The password chosen at binding works for a normal login.
        assertTrue(Seed.logsIn(server, "13800000021", "secret1"));

        // Tapping WeChat again on the same home skips the binding, and the stored token is the
        // user's current one.
        tap(home, R.id.login_weixin);
        next(home, NewbieGuideActivity.class);
        assertEquals(user.getString("token"),
                PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void weiboIdentityBindsToAnExistingAccount() {
        JSONObject user = Seed.account(server, "13800000022", "secret1", "1", "0");
        LoginHomeActivity home = open(LoginHomeActivity.class);
        // The login_qq button is the one whose identity is stored with oauth_type weibo and the
        // weibo platform's user id.
        MobilePhoneBinDingActivity binding = binding(home, R.id.login_qq);
        // Switching to the existing-account mode before the code is sent means no password is
        // typed, and binding opens MainActivity directly.
        tap(binding, R.id.mobils_phone_user);
        sendCode(binding, "13800000022");
        type(binding, R.id.mobils_phone_code, smsCode("13800000022"));
        tap(binding, R.id.binDing_next);
        next(binding, MainActivity.class);

        JSONObject oauth = server.table("oauth").get(0);
        assertEquals("weibo", oauth.getString("oauth_type"));
        assertEquals(MyApplication.weibo.getDb().getUserId(), oauth.getString("open_id"));
        assertEquals(user.getString("user_id"), oauth.getString("user_id"));
        assertEquals(server.users.get(user.getString("user_id")).getString("token"),
                PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void withoutWeChatOrWithAWrongPhoneOrCodeNothingIsBound() {
        Seed.account(server, "13800000023", "secret1", "1", "0");
        LoginHomeActivity home = open(LoginHomeActivity.class);
        tap(home, R.id.login_weixin);
        toast("请安装微信客户端");

        MobilePhoneBinDingActivity binding = binding(home, R.id.login_qq);
        // Asking for a code with no phone typed is refused with a toast.
        tap(binding, R.id.mobils_phone_pwd);
        toast("请输入手机号码");
        sendCode(binding, "13800000023");
        type(binding, R.id.mobils_phone_code, smsCode("13800000023"));
        type(binding, R.id.mobils_phone_password, "secret2");
        // In the new-account mode, a registered phone is refused even with the right code.
        tap(binding, R.id.binDing_next);
        toast("该手机号已注册");

        // After switching to the existing-account mode, the code field gets a wrong code.
        tap(binding, R.id.mobils_phone_user);
        type(binding, R.id.mobils_phone_code, wrongCode("13800000023"));
        tap(binding, R.id.binDing_next);
        toast("验证码错误");
        // With an unregistered phone, the bind is refused for that reason.
        type(binding, R.id.mobils_phone_number, "13800000024");
        tap(binding, R.id.binDing_next);
        toast("该手机号尚未注册");
        // Neither table gained anything: there is no oauth row, and only the seeded account
        // exists.
        assertTrue(server.table("oauth").isEmpty());
        assertEquals(1, server.users.size());
    }
}
