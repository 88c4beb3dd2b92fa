/*
 * Opens the theme menu: the title bar's back action and the hardware back key both close the
 * screen, and two rows launch either the official theme gallery or the custom upload screen. No
 * data is passed to either screen, and this activity stays underneath so back returns to it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

/**
 * 我的---》换主题
 */
public class MeReplaceActivity extends Activity {
    private TitleView me_replace_view_title;

    private RelativeLayout me_replace_official_rl;
    private RelativeLayout me_replace_upload_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is removed before the layout is set, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_replace_activity);
        // init assigns the views, so it has to run before the listeners below are attached to
        // them.
        init();
        me_replace_view_title.setOnLeftClickListenter(backClickLis);
        me_replace_official_rl.setOnClickListener(officialClickLis);
        me_replace_upload_rl.setOnClickListener(uploadClickLis);
    }

    private void init() {
        me_replace_view_title = (TitleView) findViewById(R.id.me_replace_view_title);
        me_replace_upload_rl = (RelativeLayout) findViewById(R.id.me_replace_upload_rl);
        me_replace_official_rl = (RelativeLayout) findViewById(R.id.me_replace_official_rl);
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //官方图片库方法
    View.OnClickListener officialClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeReplaceActivity.this,MeThemeGalleryActivity.class);

            startActivity(intent);
        }
    };

    //上传图片库方法
    View.OnClickListener uploadClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeReplaceActivity.this,MeCustomUploadActivity.class);

            startActivity(intent);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 makes a held back key finish only on its first event;
        // returning true consumes it, and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
