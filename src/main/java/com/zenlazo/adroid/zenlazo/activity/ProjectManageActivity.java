/*
 * Lists the current user's projects and offers a row that starts creating a new one. onCreate
 * finds the views, requests the project list using user_id and token from preferences, and wires
 * the title-bar back button and the create row. On success, fastjson checks that the response has
 * a non-empty "content", and only then Gson parses the same string into WorkCompanyProject, whose
 * content feeds the list adapter. The create row opens ReleaseProjectActivity and finishes this
 * screen, so the list is only fetched again when this activity is created anew.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkCompanyProjectAdapter;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyProject;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectManageActivity extends Activity {
    private TitleView project_manage_view_title;
    private RelativeLayout project_manage_rl;
    private ListView project_manage_lv;
    private WorkCompanyProject projectList;
    private WorkCompanyProjectAdapter companyProjectListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_manage_activity);
        init();
        HttpProjectList();
        project_manage_view_title.setOnLeftClickListenter(manageClickLis);
        project_manage_rl.setOnClickListener(projectClickLis);
    }

    private void init() {
        project_manage_view_title = (TitleView) findViewById(R.id.project_manage_view_title);
        project_manage_rl = (RelativeLayout) findViewById(R.id.project_manage_rl);
        project_manage_lv = (ListView) findViewById(R.id.project_manage_lv);
    }

    View.OnClickListener manageClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener projectClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ProjectManageActivity.this, ReleaseProjectActivity.class);
            startActivity(intent);
            // Finishing here means returning from the create screen does not land back on this
            // list.
            finish();
        }
    };

    public void HttpProjectList() {
        // A missing user_id or token is sent as an empty string from the preference defaults.
        OkGo.get(MyApplication.URL + "project/projectlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // This first parse only inspects "content"; the typed mapping is done
                        // separately by Gson below.
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");

                        // Skips both a missing "content" and one that is an empty string, e.g.
                        // {"content":""}. In that case no adapter is set and the list stays as it
                        // was.
                        if (content != null && !content.equals("")) {
                            projectList = gson.fromJson(s, WorkCompanyProject.class);
                            companyProjectListAdapter = new WorkCompanyProjectAdapter(ProjectManageActivity.this, projectList.getContent());
                            project_manage_lv.setAdapter(companyProjectListAdapter);

                        }
                    }
                });
    }
}
