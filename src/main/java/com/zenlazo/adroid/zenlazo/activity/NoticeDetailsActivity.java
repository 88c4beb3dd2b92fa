/*
 * Shows one notice as a web page from the server, chosen by the board id that NoticeActivity puts
 * in the launching intent. onCreate reads that id before init, which builds the URL from it, loads
 * it into the WebView, then turns on zoom and smaller text.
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
import com.zenlazo.adroid.zenlazo.entity.NoticeDetails;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class NoticeDetailsActivity extends Activity {
    private WebView notice_details_webView;
    private WebSettings webSettings;
    private String boardId;
    private TitleView titleView;
    private NoticeDetails noticeDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the window rejects feature requests once content
        // is set.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_details_layout);
        // Read before init because init builds the page URL from it; a missing extra is null, and
        // string concatenation then puts the text "null" in the URL.
        boardId=getIntent().getStringExtra("boardId");
        init();
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    public void init(){
        notice_details_webView= (WebView) findViewById(R.id.notice_details_webView);
        titleView= (TitleView) findViewById(R.id.view_title);
        notice_details_webView.loadUrl(MyApplication.URL+"board.php?id="+boardId);//加载路劲
        // These settings are applied after loadUrl is called and act on the same WebView.
        webSettings=notice_details_webView.getSettings();
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);//设置文字大小
    }

    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press finishes the screen and consumes the event; repeats from a held key
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
