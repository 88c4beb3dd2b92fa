/*
 * Covers password reset, password change and phone change for job seekers against the in-process
 * server. forgetScreen walks from the login home to the reset screen and asks for a code.
 * fromSettings opens a settings screen for an already signed-in user, so tests call signedIn
 * first. Successful changes end in loggedOut, which checks that both the saved token and the
 * server's token are gone. The failing cases instead check that the old credentials still log in.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.ForgetPasswordActivity;
import com.zenlazo.adroid.zenlazo.activity.ForgetPwdActivty;
import com.zenlazo.adroid.zenlazo.activity.LoginActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingModifyPhoneNumberActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends ServerTest {

    /** From the login screen's 忘记密码: the phone typed, a code asked for, the new password typed. */
    private static ForgetPasswordActivity forgetScreen(String mobile) {
        // The code is only requested here; callers wait for it, since the request answers later,
        // and type it themselves. The new password is already typed as secret2.
        LoginHomeActivity home = open(LoginHomeActivity.class);
        tap(home, R.id.bt_login_sign);
        LoginActivity login = next(home, LoginActivity.class);
        tap(login, R.id.tvforget_pwd);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.forget_password_phone, mobile);
        tap(forget, R.id.forget_password_pwd);
        type(forget, R.id.forget_password_loginpwd, "secret2");
        return forget;
    }

    /** Opens the settings screen of a signed-in job seeker and from it the screen of the setting. */
    private static <T extends Activity> T fromSettings(int setting, Class<T> type) {
        // Builds the settings screen directly with a version extra of "1"; it relies on the
        // session left by signedIn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSettingActivity.class)
                .putExtra("version", "1");
        MeSettingActivity settings = Robolectric.buildActivity(MeSettingActivity.class, intent).setup().get();
        tap(settings, setting);
        return next(settings, type);
    }

    private String wrongCode(String mobile) {
        // Works the same way as on the binding screen: it gives a six-digit code that always
        // differs from the one sent.
        return "000000".equals(smsCode(mobile)) ? "111111" : "000000";
    }

    /** Waits for the logout that ends a change: the login home opens; the session is gone here and on the server. */
    private void loggedOut(Activity from, JSONObject user) {
        next(from, LoginHomeActivity.class);
        // The local token falls back to empty, and the server's user row holds no token at all.
        assertEquals("", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", ""));
        assertNull(server.users.get(user.getString("user_id")).getString("token"));
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        Seed.account(server, "13800000031", "secret1", "1", "0");
        ForgetPasswordActivity forget = forgetScreen("13800000031");
        // The code arrives later; typing before it exists would type null.
        waitFor(() -> smsCode("13800000031") != null);
        type(forget, R.id.forget_password_code, smsCode("13800000031"));
        tap(forget, R.id.forget_password_next);
        toast("密码重置成功,请重新登录");
        // A successful reset closes the reset screen.
        assertTrue(forget.isFinishing());
        // The reset takes effect on the server: only secret2, typed in forgetScreen, logs in.
        assertFalse(Seed.logsIn(server, "13800000031", "secret1"));
        assertTrue(Seed.logsIn(server, "13800000031", "secret2"));
    }

    @Test
    public void withAnUnregisteredPhoneOrAWrongCodeNoPasswordIsReset() {
        Seed.account(server, "13800000032", "secret1", "1", "0");
        // Any code will do here, because the refusal is about the phone.
        ForgetPasswordActivity forget = forgetScreen("13800000033");
        type(forget, R.id.forget_password_code, "123456");
        tap(forget, R.id.forget_password_next);
        toast("该手机号尚未注册");

        // Reuses the same screen with the registered phone; a fresh code is requested and awaited
        // before a wrong one is typed.
        type(forget, R.id.forget_password_phone, "13800000032");
        tap(forget, R.id.forget_password_pwd);
        waitFor(() -> smsCode("13800000032") != null);
        type(forget, R.id.forget_password_code, wrongCode("13800000032"));
        tap(forget, R.id.forget_password_next);
        toast("验证码错误");
        // Neither attempt changed the password.
        assertTrue(Seed.logsIn(server, "13800000032", "secret1"));
    }

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
        JSONObject user = signedIn("13800000041", "1", "0");
        // The screen is reached from settings, so the signed-in account's password is what must be
        // typed as the old one.
        ForgetPwdActivty change = fromSettings(R.id.me_setting_modify_pwd_rl, ForgetPwdActivty.class);
        type(change, R.id.pwd_reset_used_pwd, "secret1");
        type(change, R.id.pwd_reset_new_pwd, "secret2");
        type(change, R.id.pwd_reset_confirm_new_pwd, "secret2");
        tap(change, R.id.pwd_reset_Determine);
        // The change ends the session here and on the server before the old and new passwords are
        // tried.
        loggedOut(change, user);
        assertTrue(change.isFinishing());
        assertFalse(Seed.logsIn(server, "13800000041", "secret1"));
        assertTrue(Seed.logsIn(server, "13800000041", "secret2"));
    }

    @Test
    public void withAWrongOldPasswordOrMismatchingNewOnesThePasswordStays() {
        signedIn("13800000042", "1", "0");
        ForgetPwdActivty change = fromSettings(R.id.me_setting_modify_pwd_rl, ForgetPwdActivty.class);
        // A wrong old password is refused even though the new ones match.
        type(change, R.id.pwd_reset_used_pwd, "secret9");
        type(change, R.id.pwd_reset_new_pwd, "secret2");
        type(change, R.id.pwd_reset_confirm_new_pwd, "secret2");
        tap(change, R.id.pwd_reset_Determine);
        toast("原密码错误");

        // The new field keeps secret2 from the first try; only the old and confirm fields are
        // retyped, so now just the confirmation differs.
        type(change, R.id.pwd_reset_used_pwd, "secret1");
        type(change, R.id.pwd_reset_confirm_new_pwd, "secret3");
        tap(change, R.id.pwd_reset_Determine);
        toast("两次输入的密码不一致");
        // No logout happened: the saved token is still there.
        assertFalse(PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", "").isEmpty());
        assertTrue(Seed.logsIn(server, "13800000042", "secret1"));
    }

    @Test
    public void changedPhoneLogsOutAndOnlyTheNewPhoneLogsIn() {
        JSONObject user = signedIn("13800000051", "1", "0");
        MeSettingModifyPhoneNumberActivity change =
                fromSettings(R.id.me_setting_modify_phone_rl, MeSettingModifyPhoneNumberActivity.class);
        type(change, R.id.me_setting_modify_phone_number, "13800000052");
        // The code goes to the new phone, not the signed-in one.
        tap(change, R.id.me_setting_modify_phone_number_obtain);
        toast("验证码已发送");
        type(change, R.id.me_setting_modify_phone_Verification, smsCode("13800000052"));
        tap(change, R.id.me_setting_modify_phone_determine);
        loggedOut(change, user);
        // The password is unchanged; only the phone it pairs with has moved.
        assertFalse(Seed.logsIn(server, "13800000051", "secret1"));
        assertTrue(Seed.logsIn(server, "13800000052", "secret1"));
    }

    @Test
    public void withATakenPhoneOrAWrongCodeThePhoneStays() {
        signedIn("13800000053", "1", "0");
        Seed.account(server, "13800000054", "secret1", "1", "0");
        MeSettingModifyPhoneNumberActivity change =
                fromSettings(R.id.me_setting_modify_phone_rl, MeSettingModifyPhoneNumberActivity.class);
        // A phone held by another account is refused as soon as the code is requested.
        type(change, R.id.me_setting_modify_phone_number, "13800000054");
        tap(change, R.id.me_setting_modify_phone_number_obtain);
        toast("该手机号已注册");

        type(change, R.id.me_setting_modify_phone_number, "13800000055");
        tap(change, R.id.me_setting_modify_phone_number_obtain);
        toast("验证码已发送");
        // A free phone gets a code, but a wrong code is refused at confirmation.
        type(change, R.id.me_setting_modify_phone_Verification, wrongCode("13800000055"));
        tap(change, R.id.me_setting_modify_phone_determine);
        toast("验证码错误");
        // The signed-in account still logs in with its first phone.
        assertTrue(Seed.logsIn(server, "13800000053", "secret1"));
    }
}
