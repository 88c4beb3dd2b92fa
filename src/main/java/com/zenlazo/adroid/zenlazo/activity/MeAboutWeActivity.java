/*
 * Fetches the first page of the guide list once on creation and shows it through GuideListAdapter.
 * Tapping a row opens GuideDetailActivity with that guide's id. The title's left button or the
 * back key finishes the activity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.GuideListAdapter;
import com.zenlazo.adroid.zenlazo.entity.GuideList;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MeAboutWeActivity extends Activity{
    private TitleView me_about_view_title;
    private ListView me_about_list;
    private GuideList guideList;
    private GuideListAdapter guideListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_about_we_activity);
        me_about_view_title = (TitleView) findViewById(R.id.me_about_view_title);
        me_about_list = (ListView) findViewById(R.id.me_about_list);
        HttpGuideList();
        me_about_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        me_about_list.setOnItemClickListener(guideDetailClickLis);
    }

    public void HttpGuideList(){
        // Only page 1 is requested, and the request carries no tag.
        OkGo.get(MyApplication.URL+"common/guidelist?page=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                guideList = gson.fromJson(body, GuideList.class);
                // The adapter is created only when the response arrives, so the list stays empty
                // and unclickable until then.
                me_about_list.setDividerHeight(0);
                guideListAdapter = new GuideListAdapter(MeAboutWeActivity.this,guideList.getContent());
                me_about_list.setAdapter(guideListAdapter);
            }
        });
    }
    AdapterView.OnItemClickListener guideDetailClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(MeAboutWeActivity.this,GuideDetailActivity.class);
            // Position i indexes the same content list the adapter was built from, so the tapped
            // row and the guide id match.
            intent.putExtra("guideId",guideList.getContent().get(i).getGuide_id());
            startActivity(intent);
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event and ignores key repeats; returning true consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
