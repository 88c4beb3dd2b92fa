/*
 * Shows one theme's picture and lets the user apply that theme. onCreate reads the "themeId"
 * extra, binds the views, starts the theme-info request and then attaches the two click listeners.
 * A click on the setting view reads the stored "fengmian" preference and posts the theme id to
 * either the member or the company setup endpoint. Both setup calls parse the reply into
 * userThemeSetup, toast its message and close the screen, while the info call fills themeInfo and
 * loads the image.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ThemeInfo;
import com.zenlazo.adroid.zenlazo.entity.UserThemeSetup;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MeThemeInformationActivity extends Activity {
    private String themeId;
    private TitleView me_theme_information_view_title;
    private ImageView me_theme_information_img;
    private TextView me_theme_information_setting;
    private ThemeInfo themeInfo;
    private UserThemeSetup userThemeSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_theme_information_activity);
        // If the extra is absent, themeId is null and the request URL carries the text "null" as
        // the theme id.
        themeId = getIntent().getStringExtra("themeId");
        // Must run before the listeners are attached below and before the info callback uses the
        // image view; otherwise those fields are still null.
        init();
        //加载网络数据
        HttpThemeInfo(themeId);

        // The title bar's left action closes this screen, the same as the back key.
        me_theme_information_view_title.setOnLeftClickListenter(backClickLis);
        me_theme_information_setting.setOnClickListener(settingClickLis);

    }
    //获取页面地图化
    public void init(){
        me_theme_information_view_title =(TitleView)findViewById(R.id.me_theme_information_view_title);
        me_theme_information_img=(ImageView)findViewById(R.id.me_theme_information_img);
        me_theme_information_setting=(TextView)findViewById(R.id.me_theme_information_setting);
    }


    /*监听*/
    //返回
    View.OnClickListener backClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //点击完成
    View.OnClickListener settingClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The default "" means a missing preference takes the company branch; only the exact
            // string "1" selects the member endpoint.
            String fengmian = PreferenceUtils.getPrefString(MeThemeInformationActivity.this, "fengmian", "");
            if(fengmian.equals("1")){
                HttpUserThemeSetup(MeThemeInformationActivity.this.themeId);
            }else{
                HttpCompanyThemeSetup(MeThemeInformationActivity.this.themeId);
            }
        }
    };

    /*网络数据请求*/
    //HttpThemeInfo
    public void HttpThemeInfo(String themeId){
        // The id is appended to the query string as is, with no URL encoding.
        OkGo.get(MyApplication.URL+"common/themeinfo?theme_id="+themeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The image URL shown below is read from the content object of this parsed
                        // reply.
                        themeInfo = gson.fromJson(s,ThemeInfo.class);
                        //显示图片的配置
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        // The placeholder appears while loading and on failure; the bitmap is
                        // cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead
                        // of 4.
                        ImageLoader.getInstance().displayImage(themeInfo.getContent().getTheme_url(), me_theme_information_img,options);
                    }
                });
    }

    //HttpUserThemeSetup
    public void HttpUserThemeSetup(String themeId){
        // Sends the stored user_id and token as form fields, defaulting to empty strings when they
        // are not saved, and always sends imgData as an empty value.
        OkGo.post(MyApplication.URL+"member/userthemesetup")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("theme_id", themeId)
                .params("imgData","")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userThemeSetup = gson.fromJson(s, UserThemeSetup.class);
                        // Shows whatever message the server returned, then closes the screen
                        // whatever that message says.
                        Toast.makeText(MeThemeInformationActivity.this,userThemeSetup.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
    //HttpCompanyThemeSetup
    public void HttpCompanyThemeSetup(String themeId){
        // Same form fields and reply handling as the member call, posted to the company endpoint
        // instead.
        OkGo.post(MyApplication.URL+"company/companythemesetup")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("theme_id", themeId)
                .params("imgData","")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userThemeSetup = gson.fromJson(s, UserThemeSetup.class);
                        Toast.makeText(MeThemeInformationActivity.this,userThemeSetup.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }



    //点击返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; auto-repeat events from a held key
        // go to the default handling.
        if (keyCode == event.KEYCODE_BACK&&event.getRepeatCount()==0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
