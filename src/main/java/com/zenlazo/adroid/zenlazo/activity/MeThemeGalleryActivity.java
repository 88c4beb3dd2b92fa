/*
 * Loads the theme list from common/themelist once, when the screen is created, and shows it in a
 * grid. Tapping a cell opens MeThemeInformationActivity with that theme's id. The list and the
 * adapter are both created in the response callback, and the grid has no cells until the adapter
 * is set.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MeThemeGalleryAdapter;
import com.zenlazo.adroid.zenlazo.entity.ThemeList;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MeThemeGalleryActivity extends Activity{

    private TitleView me_theme_gallery_view_title;//标题
    private GridView me_theme_gallery_grid;//数据列表

    /**
     * Set only by the response callback; until then the grid is empty, so no item click can read
     * it.
     */
    private ThemeList themeList;
    private MeThemeGalleryAdapter meThemeGalleryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_theme_gallery_activity);
        init();
        // Started before the listeners are attached; the grid stays empty until the response
        // arrives.
        HttpThemeList();
        me_theme_gallery_view_title.setOnLeftClickListenter(leftClickLis);
        me_theme_gallery_grid.setOnItemClickListener(gridClickLis);
    }

    private void init() {
        me_theme_gallery_grid = (GridView) findViewById(R.id.me_theme_gallery_grid);
        me_theme_gallery_view_title = (TitleView) findViewById(R.id.me_theme_gallery_view_title);
    }

    /**
     *左边栏
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 主题列表
     */
    AdapterView.OnItemClickListener gridClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MeThemeGalleryActivity.this,MeThemeInformationActivity.class);
            // Position indexes the same content list handed to the adapter, so cell n always maps
            // to content.get(n).
            intent.putExtra("themeId",themeList.getContent().get(position).getTheme_id());
            startActivity(intent);
        }
    };

    public void HttpThemeList(){
        OkGo.<String>get(MyApplication.URL+"common/themelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Each response replaces both the list and a fresh adapter, so the grid
                        // and themeList stay in step.
                        themeList = gson.fromJson(s, ThemeList.class);
                        meThemeGalleryAdapter = new MeThemeGalleryAdapter(MeThemeGalleryActivity.this,themeList.getContent());
                        me_theme_gallery_grid.setAdapter(meThemeGalleryAdapter);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeated events from a held key use
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
