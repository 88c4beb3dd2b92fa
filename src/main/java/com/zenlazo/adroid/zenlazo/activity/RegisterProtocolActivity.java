/*
 * Shows a web page, loaded from the app's base URL, in a WebView under a title bar, with zoom
 * enabled and smaller text. The title's left button and the back key both close the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class RegisterProtocolActivity extends Activity {

    private TitleView register_protocol_view_title;
    private WebView register_protocol_web;
    private WebSettings webSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_protocol_activity);
        register_protocol_view_title= (TitleView) findViewById(R.id.register_protocol_view_title);
        register_protocol_web= (WebView) findViewById(R.id.register_protocol_web);
        // The URL load starts before the settings below are applied, and those settings then
        // govern how the loaded page is shown.
        register_protocol_web.loadUrl(MyApplication.URL+"page.php?code=agreement");
        webSettings = register_protocol_web.getSettings();
        webSettings.setSupportZoom(true);	//WebView是否支持缩放
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);	//字号的修改

        // The listener method name is spelled as TitleView declares it; the left button only
        // closes this screen.
        register_protocol_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key closes the screen. Auto-repeat events from a held
        // key have a repeat count above zero, so they fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
