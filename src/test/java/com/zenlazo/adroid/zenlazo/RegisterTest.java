/*
 * Drives sign-up through the login home and register screens against the test server, then checks
 * what the server stored and which screen comes next. registerWithCode fills in the phone, asks
 * for a code, waits until the server holds one for that number and types a password. It leaves the
 * code and the agreement box to each test. The tests cover a full job-seeker registration, refusal
 * without the agreement or with a wrong code, and role taps made before the account has loaded.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.activity.RegisterActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends ServerTest {

    private RegisterActivity registerWithCode(String mobile) {
        LoginHomeActivity home = open(LoginHomeActivity.class);
        tap(home, R.id.bt_login_register);
        RegisterActivity register = next(home, RegisterActivity.class);
        type(register, R.id.register_phone, mobile);
        tap(register, R.id.register_pwd);
        // Tapping register_pwd is followed by a wait until the server holds a code for this
        // number, so callers can read it with smsCode.
        waitFor(() -> smsCode(mobile) != null);
        type(register, R.id.register_loginpwd, "secret1");
        return register;
    }

    @Test
    public void registersChoosesTheJobSeekerRoleAndLandsOnItsTabs() {
        RegisterActivity register = registerWithCode("13800000001");
        type(register, R.id.register_code, smsCode("13800000001"));
        tap(register, R.id.register_check);
        tap(register, R.id.register_next);

        NewbieGuideActivity guide = next(register, NewbieGuideActivity.class);
        String userId = PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "user_id", "");
        assertEquals("13800000001", server.users.get(userId).getString("mobile"));
        // The typed password must not appear as any value in the default shared preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(guide).getAll().containsValue("secret1"));
        settle();
        tap(guide, R.id.radio1);
        MyJobWantedFirstStepActivity first = next(guide, MyJobWantedFirstStepActivity.class);
        // The role choice must reach the server as version "1" before the first step is filled in.
        // Otherwise the name check below could race that request.
        waitFor(() -> "1".equals(server.users.get(userId).getString("version")));

        type(first, R.id.my_job_wanted_Name, "李雷");
        tap(first, R.id.my_first_next);
        MyJobWantedThirdStepActivity third = next(first, MyJobWantedThirdStepActivity.class);
        assertEquals("李雷", server.users.get(userId).getString("user_name"));
        tap(third, R.id.my_third_next);
        // Storage read permission is granted before MainActivity is awaited, so the main screen
        // starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = next(third, MainActivity.class);
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        assertEquals("工作", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
    }

    @Test
    public void withoutTheAgreementOrWithAWrongCodeNoAccountIsMade() {
        RegisterActivity register = registerWithCode("13800000002");
        type(register, R.id.register_code, smsCode("13800000002"));
        tap(register, R.id.register_next);
        toast("请阅读并同意隐私政策和用户协议");

        tap(register, R.id.register_check);
        // This picks a code that differs from the real one. If the server issued "000000", it
        // types "111111"; otherwise it types "000000".
        type(register, R.id.register_code, "000000".equals(smsCode("13800000002")) ? "111111" : "000000");
        tap(register, R.id.register_next);
        toast("验证码错误");
        // Neither refused attempt may have created a user.
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void aRoleTappedBeforeTheAccountHasLoadedIsTakenOnceItHas() {
        signedIn("13800000010", "0", "0");
        NewbieGuideActivity guide;
        synchronized (server) { // the server answers only after the taps
            guide = open(NewbieGuideActivity.class);
            // All four role cards are tapped while the server holds back its reply. The later tap
            // on radio1 must still lead to the job-seeker first step, so none of these early taps
            // may have moved the guide on.
            for (int card : new int[]{R.id.radio1, R.id.my_recruit, R.id.my_exhibition, R.id.my_announcement}) {
                tap(guide, card);
            }
        }
        settle();
        tap(guide, R.id.radio1);
        next(guide, MyJobWantedFirstStepActivity.class);
    }
}
