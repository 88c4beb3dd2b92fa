/*
 * Drives the login flow against the test server and checks what each outcome leaves on the device.
 * loginScreen opens the login home and follows its sign-in button. logIn fills in the mobile and
 * password and submits. loggedIn combines both with a seeded account and a ticked agreement box,
 * then checks the stored token. The account's version decides which label the first tab shows and
 * which fragment appears. A refused login must keep the login screen open and store no token.
 */
package com.zenlazo.adroid.zenlazo;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.LoginActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.fragment.HomeFragment;
import com.zenlazo.adroid.zenlazo.fragment.MatchingPersonnelFragment;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTest {

    private static LoginActivity loginScreen() {
        LoginHomeActivity home = open(LoginHomeActivity.class);
        tap(home, R.id.bt_login_sign);
        return next(home, LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.register_phone_Number, mobile);
        type(login, R.id.register_login_Pwd, password);
        tap(login, R.id.register_login_Signin);
    }

    /** Logs the account in from the login screen and waits for the main screen to build its tabs. */
    private MainActivity loggedIn(String mobile, String version) {
        // The password "secret1" is the one logIn later types. The user_id of the returned record
        // keys server.users for the token comparison below.
        JSONObject user = Seed.account(server, mobile, "secret1", version, "0");
        LoginActivity login = loginScreen();
        // The agreement box must be ticked before submitting. The last test expects a refusal
        // toast when it is not.
        tap(login, R.id.check_box);
        logIn(login, mobile, "secret1");
        MainActivity main = next(login, MainActivity.class);
        // The token in the app's preferences must equal the token the server now holds for this
        // user.
        assertEquals(server.users.get(user.getString("user_id")).getString("token"),
                PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", ""));
        // No default preference may hold the plain password, so only the token is persisted.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getAll().containsValue("secret1"));
        // The tab views are built after the activity starts, so rb_home stays null until then and
        // the caller's lookups would fail.
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // The fragment currently placed in the main_layout container decides which role screen is
        // showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    @Test
    public void jobSeekerLogsInToTheWorkTab() {
        MainActivity main = loggedIn("13800000011", "1");
        assertEquals("工作", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void companyLogsInToTheTalentTab() {
        MainActivity main = loggedIn("13800000012", "2");
        assertEquals("人才", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
        assertTrue(shown(main) instanceof MatchingPersonnelFragment);
    }

    @Test
    public void withoutTheAgreementOrWithAWrongPasswordOrPhoneNobodyLogsIn() {
        Seed.account(server, "13800000013", "secret1", "1", "0");
        LoginActivity login = loginScreen();
        // The box is not ticked yet, so even the correct password must be refused with the
        // agreement toast.
        logIn(login, "13800000013", "secret1");
        toast("请阅读并同意隐私政策和用户协议");

        tap(login, R.id.check_box);
        logIn(login, "13800000013", "secret2");
        toast("密码错误");
        // This mobile was never seeded, which reaches the unregistered-number refusal rather than
        // the wrong-password one.
        logIn(login, "13800000014", "secret1");
        toast("该手机号尚未注册");
        assertFalse(login.isFinishing());
        // An empty default shows that none of the three refused attempts stored a token.
        assertEquals("", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", ""));
    }
}
