/*
 * A prompt screen whose button routes the user according to a stored preference. If "has_log" is
 * true, or was never stored, the button opens WorkAdministrationActivity. Otherwise it opens
 * SystemPromptLogoActivity and passes the stored "company_id" as "comanyId". Both branches finish
 * this screen, so it does not stay on the back stack.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class PostReleaseActivity extends Activity {
    private TitleView titleView;
    private Button system_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_work_prompt_activity);
        titleView = (TitleView) findViewById(R.id.view_title);
        system_register = (Button) findViewById(R.id.system_register);
        titleView.setOnLeftClickListenter(leftClickLis);
        system_register.setOnClickListener(registerClickLis);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener registerClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The default of true means a user with no stored "has_log" value takes the first
            // branch.
            boolean has_log = PreferenceUtils.getPrefBoolean(PostReleaseActivity.this, "has_log", true);
            if (has_log) {
                Intent intent = new Intent(PostReleaseActivity.this, WorkAdministrationActivity.class);
                startActivity(intent);
                finish();
            } else {
                // When no company id is stored, the empty default is passed on.
                String comanyId = PreferenceUtils.getPrefString(PostReleaseActivity.this, "company_id", "");
                Intent intent = new Intent(PostReleaseActivity.this, SystemPromptLogoActivity.class);
                intent.putExtra("comanyId", comanyId);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * 重写手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the screen; repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
