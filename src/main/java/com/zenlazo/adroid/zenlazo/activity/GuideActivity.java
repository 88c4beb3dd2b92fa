package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

/**
 * 引导页, opened by SplashActivity once the user has agreed to the terms on the first run. The
 * start button marks the first run over ("isFirstIn" false in the "first_pref" file that
 * SplashActivity reads) and goes on as SplashActivity's goHome does: the login home without a
 * stored token, the main screen with one.
 */
public class GuideActivity extends Activity {
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private Button guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        guide_start = (Button) findViewById(R.id.guide_start);
        guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    private void enterApp() {
        SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
        if (PreferenceUtils.getPrefString(this, "token", "").equals("")) {
            startActivity(new Intent(GuideActivity.this, LoginHomeActivity.class));
        } else {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        }
        finish();
    }
}
