/*
 * Shows a prompt with a register button that opens AnnouncementAdminActivity. Unlike the title
 * back button and the hardware back key, the button does not finish this screen, so returning from
 * the next screen lands back here.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class SystemWorkPromptActivity extends Activity {

    private TitleView titleView;
    private Button system_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_work_prompt_activity);

        init();//控件绑定
        // The listeners are instance fields initialised during construction, so they already exist
        // when onCreate attaches them.
        titleView.setOnLeftClickListenter(leftClickLis);
        system_register.setOnClickListener(registerClickLis);
    }


    /**
     * 控件绑定
     */
    private void init() {
        titleView = this.findViewById(R.id.view_title);
        system_register = this.findViewById(R.id.system_register);
    }

    /**
     * Finishes the activity when the title bar's left button is tapped.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SystemWorkPromptActivity.this.finish();
        }
    };

    /**
     * Starts AnnouncementAdminActivity with no extras and keeps this activity on the back stack.
     */
    View.OnClickListener registerClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SystemWorkPromptActivity.this, AnnouncementAdminActivity.class);
            startActivity(intent);
        }
    };

    //点击实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press finishes and is consumed; repeats and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
