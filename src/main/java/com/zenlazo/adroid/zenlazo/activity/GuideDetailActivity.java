/*
 * Shows one guide page in a WebView. The URL is built from the server base URL and the "guideId"
 * extra, and the view has zoom support and smaller text. The title's back button and the back key
 * both close the screen.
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

public class GuideDetailActivity extends Activity {
    private WebView guide_details_webView;
    private TitleView guide_details_view_title;
    private WebSettings webSettings;
    private String guideId;//资讯ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_detail_activity);
        // If the extra is absent this is null, and string concatenation then makes the URL end in
        // "id=null".
        guideId = getIntent().getStringExtra("guideId");
        guide_details_webView = (WebView) findViewById(R.id.guide_details_webView);
        guide_details_view_title = (TitleView) findViewById(R.id.guide_details_view_title);
        guide_details_webView.loadUrl(MyApplication.URL + "guide.php?id=" + guideId);
        webSettings = guide_details_webView.getSettings();
        // Zoom support is turned on here and the default text size is reduced one step.
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        guide_details_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * 实体返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen, so the key does not step back through
        // WebView history. Repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
