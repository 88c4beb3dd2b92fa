/*
 * Shows the privacy policy in a WebView loaded from a fixed web address. A title-bar back button
 * and the hardware back key both close the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

//隐私协议
public class PrivacyPolicyActivity extends AppCompatActivity {
   private WebView webView;
   private TitleView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        webView = findViewById(R.id.privacy_wv);
        title = findViewById(R.id.view_title);
        //设置网页编码格式，避免乱码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The page is loaded from the network each time onCreate runs, with UTF-8 set beforehand
        // as the default text encoding.
        webView.loadUrl("https://media.appmaker.example/documents/20220116/privacy_policy.html");
        title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getContent(){
        return "";
    }

    /**
     * 重写手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity even if the WebView has followed links, because the WebView's
        // own history is never checked.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
