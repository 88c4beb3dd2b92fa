/*
 * Shows a screen saying the submission is under review. The title bar's back button, the on-screen
 * back button and a single press of the hardware back key all just finish it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

/**
 * 提示审核中的界面
 */

public class SystemPendingActivity extends Activity {

    private TitleView pending_view_title;
    private Button system_pending_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_pending_activity);

        system_pending_back = this.findViewById(R.id.system_pending_back);

        pending_view_title=this.findViewById(R.id.pending_view_title);

        //头部监听
        pending_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemPendingActivity.this.finish();
            }
        });

        system_pending_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemPendingActivity.this.finish();
            }
        });
    }

    //点击实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first, non-repeated back press. Returning true consumes it after
        // finishing, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
