/*
 * Shows a works-album résumé screen. It fetches the signed-in user's profile and report from the
 * server, using the user_id and token kept in preferences, then shows whether a cover is uploaded
 * and the album photo count. Tapping a row opens another screen. Both requests are sent from
 * initView during onCreate and again in every onResume, so on first launch each fires twice. Each
 * success callback overwrites the shared userInfo or userReport field and its text view, and the
 * replace row relies on userInfo having arrived.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserReport;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/** 作品集简历
 *
 */

public class WorksAlbumActivity extends Activity{
    private TitleView works_album_view_title;
    private RelativeLayout works_album_replace_rl;
    private TextView works_album_replace_name;
    private RelativeLayout works_album_management_rl;
    private TextView works_album_management_number;
    private RelativeLayout works_album_cover_rl;
    /**
     * Holds the last parsed member/userinfo response. It stays null until HttpUser's first
     * success, and every later success replaces it.
     */
    private UserInfo userInfo;
    /**
     * Holds the last parsed member/userreport response, kept only when its content field is
     * present and not an empty string.
     */
    private UserReport userReport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_album_activity);
        initView();
        works_album_view_title.setOnLeftClickListenter(backClickLis);
        works_album_replace_rl.setOnClickListener(replaceClickLis);
        works_album_management_rl.setOnClickListener(manageMentClickLis);
        works_album_cover_rl.setOnClickListener(coverClickLis);
    }

    private void initView() {
        works_album_view_title = (TitleView) findViewById(R.id.works_album_view_title);
        works_album_replace_rl = (RelativeLayout) findViewById(R.id.works_album_replace_rl);
        works_album_replace_name = (TextView) findViewById(R.id.works_album_replace_name);
        works_album_management_rl = (RelativeLayout) findViewById(R.id.works_album_management_rl);
        works_album_management_number = (TextView) findViewById(R.id.works_album_management_number);
        works_album_cover_rl = (RelativeLayout) findViewById(R.id.works_album_cover_rl);
        HttpReport();
        HttpUser();
    }

    public void HttpUser(){
        // The query is built by string concatenation. If user_id or token is missing from
        // preferences, the default "" leaves that parameter empty.
        OkGo.<String>get(MyApplication.URL+"member/userinfo?user_id="+ PreferenceUtils.getPrefString(WorksAlbumActivity.this, "user_id", "")+"&token="+PreferenceUtils.getPrefString(WorksAlbumActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userInfo=gson.fromJson(s,UserInfo.class);
                        // A cover_id of "0" means no cover, so the label shows "未上传". Any other
                        // value, for example "15", shows "已上传".
                        if (userInfo.getContent().getCover_id().equals("0")){
                            works_album_replace_name.setText("未上传");
                        }else{
                            works_album_replace_name.setText("已上传");
                        }
                    }
                });
    }

    public void HttpReport(){
        OkGo.<String>get(MyApplication.URL+"member/userreport?user_id="+ PreferenceUtils.getPrefString(WorksAlbumActivity.this, "user_id", "")+"&token="+PreferenceUtils.getPrefString(WorksAlbumActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson parses the body once just to inspect content before Gson maps
                        // it. When content is absent or "", nothing is assigned and the count
                        // label keeps its previous text.
                        Object content=JSON.parseObject(s).get("content");
                        if (content==null||content.equals("")){
                        }else{
                            userReport=gson.fromJson(s,UserReport.class);
                            works_album_management_number.setText(userReport.getContent().getPhoto_count());
                        }
                    }
                });
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    View.OnClickListener replaceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // userInfo is assigned only in HttpUser's success callback; this click needs that
            // response to have arrived, so taps before then are ignored.
            if (userInfo == null) {
                return;
            }
            Intent intent = new Intent(WorksAlbumActivity.this,MyJobWantedFourthStepActivity.class);
            // Hands the current cover id to the next step so it starts from the cover this screen
            // last loaded.
            intent.putExtra("coverId",userInfo.getContent().getCover_id().toString());
            startActivity(intent);
        }
    };

    View.OnClickListener manageMentClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WorksAlbumActivity.this,MyAlbumPhoneActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener coverClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WorksAlbumActivity.this, MeReplaceActivity.class);
            // The "fengmian" preference is set to "1" before startActivity, so the value is
            // already stored when MeReplaceActivity starts.
            PreferenceUtils.setPrefString(WorksAlbumActivity.this, "fengmian", "1");
            startActivity(intent);
        }
    };
    /**
     * 实体键监听*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen, because the repeat count must be 0.
        // Auto-repeats from a held key fall through to the default handling, as do all other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Refetching here updates the cover status and photo count after returning from the
        // screens this activity launches. Because onResume also follows onCreate, it repeats the
        // requests made in initView.
        HttpReport();
        HttpUser();
        super.onResume();
    }
}
