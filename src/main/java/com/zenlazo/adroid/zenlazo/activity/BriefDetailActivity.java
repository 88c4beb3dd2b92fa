/*
 * Shows a game's detail page in a WebView. The game id comes from the "gameId" intent extra and is
 * appended to the gamedetail URL; the page text is set smaller, and the back image closes the
 * screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;

public class BriefDetailActivity extends AppCompatActivity {

    /*游戏请求参数*/
    private String gameId;
    private WebView brief_detail_webview;

    /*导航栏*/
    private ImageView brief_detail_back;
    private WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brief_detail_activity);
        // If the extra is missing this is null, and string concatenation then makes the URL end in
        // id=null.
        gameId = getIntent().getStringExtra("gameId");
        brief_detail_webview = (WebView) findViewById(R.id.brief_detail_webview);
        brief_detail_back = (ImageView) findViewById(R.id.brief_detail_back);

        /*游戏详情页面*/
        brief_detail_webview.loadUrl(MyApplication.URL+"game/gamedetail?id="+gameId);
        webSettings = brief_detail_webview.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);

        brief_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
