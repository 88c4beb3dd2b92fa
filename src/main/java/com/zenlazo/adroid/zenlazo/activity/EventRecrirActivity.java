/*
 * Lists the jobs linked to an event application, identified by the "apply_id" extra, and offers
 * two entry points for adding jobs. HttpEventJobs fetches the jobs and, if any come back, puts a
 * new EventRecrirAdapter on the list. The request runs from initView and again from every
 * onResume, so the list reflects jobs added on the screens opened from here. Both buttons pass
 * applyId on to the next screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.EventRecrirAdapter;
import com.zenlazo.adroid.zenlazo.entity.EventJobs;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：相关招聘
 **/
public class EventRecrirActivity extends AppCompatActivity {
    private TitleView event_user_info_title_view;
    private RelativeLayout event_recrir_list_import_rl;
    private RelativeLayout event_recrir_list_release_rl;
    private ListViewForScrollView event_recrir_list;
    private EventJobs eventJobs;
    private EventRecrirAdapter mAdapter;
    /**
     * Read once from the launching intent. It is used for every fetch and passed to both follow-up
     * screens.
     */
    private String applyId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_recrir_activity);
        initView();
        event_recrir_list_release_rl.setOnClickListener(releaseClickLis);
        event_recrir_list_import_rl.setOnClickListener(importClickLis);
        event_user_info_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        applyId = getIntent().getStringExtra("apply_id");
        event_user_info_title_view = (TitleView)findViewById(R.id.event_user_info_title_view);
        event_recrir_list_import_rl = (RelativeLayout)findViewById(R.id.event_recrir_list_import_rl);
        event_recrir_list = (ListViewForScrollView)findViewById(R.id.event_recrir_list);
        event_recrir_list_release_rl = (RelativeLayout)findViewById(R.id.event_recrir_list_release_rl);
        // onResume also fetches, so on first start this is one of two requests for the same data.
        HttpEventJobs(applyId);
    }
    /**
     * 获取活动相关职位
     */
    public void HttpEventJobs(String applyId){
        // Credentials come from preferences and default to empty strings. applyId is appended as
        // given, so a missing extra becomes the text "null" in the URL.
        OkGo.get(MyApplication.URL+"event/eventjobs?user_id="+ PreferenceUtils.getPrefString(this,"user_id","")+"&token="+ PreferenceUtils.getPrefString(this,"token","")+"&apply_id="+applyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        // A missing or empty "content" leaves the current adapter and rows
                        // untouched. A non-empty result replaces the whole adapter rather than
                        // merging into it.
                        if (content!=null&&!content.equals("")){
                            eventJobs=gson.fromJson(s,EventJobs.class);
                            // Removes the list's built-in divider lines between rows.
                            event_recrir_list.setDividerHeight(0);
                            mAdapter = new EventRecrirAdapter(EventRecrirActivity.this,eventJobs.getContent());
                            event_recrir_list.setAdapter(mAdapter);
                        }
                    }
                });
    }
    View.OnClickListener importClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EventRecrirActivity.this,WorksImportActivity.class);
            intent.putExtra("apply_id",applyId);
            startActivity(intent);
        }
    };
    /**
     * Opens ReleaseWorksActivity to create a job. It passes an empty "id" and the page title
     * "发布新职位" alongside applyId.
     */
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EventRecrirActivity.this, ReleaseWorksActivity.class);
            intent.putExtra("apply_id",applyId);
            intent.putExtra("title","发布新职位");
            intent.putExtra("id","");
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        HttpEventJobs(applyId);
    }
}
