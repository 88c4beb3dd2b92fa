/*
 * Opens one fixed web page in a WebView with JavaScript enabled and keeps navigation inside that
 * view. The title bar's left action and the back key both close the activity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class MeWebViewActivty extends Activity {

    private WebView me_web_view;
    private TitleView me_web_view_view_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_web_view_activity);
        me_web_view =(WebView)findViewById(R.id.me_web_view);
        me_web_view_view_title =(TitleView)findViewById(R.id.me_web_view_view_title);

        me_web_view.getSettings().setJavaScriptEnabled(true);

        me_web_view.loadUrl("http://weibo.example/exampleaccount");

        me_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // After loading the new URL here, the base implementation returns false, so the
                // WebView also handles that URL itself.
                view.loadUrl(url);// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        me_web_view_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //点击返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击按钮事件
        // Back closes the whole activity rather than stepping back through the WebView's page
        // history.
        if (keyCode == event.KEYCODE_BACK&&event.getRepeatCount()==0) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
