/*
 * Shows project tags in a grid fetched from the server and returns the selection to the caller.
 * init looks up the views and starts the request; on success, Gson maps the response to
 * ProjectTagList and the grid adapter is built with this activity as its listener. The adapter
 * reports an id string and a count through onItem, which are stored in tagIds and tagCount. The
 * title bar's right button returns them as "projectId" and "projectSize" with RESULT_OK.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ProjectHiglightsGridViewAdpter;
import com.zenlazo.adroid.zenlazo.entity.ProjectTagList;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectHighlightsActivity extends Activity implements ProjectHiglightsGridViewAdpter.OnItemClicListenenr {
    private TitleView project_highlights_view_title;
    private GridView progect_highlights;
    private ProjectTagList projectTagList;
    private ProjectHiglightsGridViewAdpter projectHiglightsGridViewAdpter;
    /**
     * Hold the latest values reported by the adapter; they are null until the first onItem call,
     * so confirming before any pick sends null extras.
     */
    private String tagIds;
    private String tagCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_highlights_activity);
        init();
        project_highlights_view_title.setOnLeftClickListenter(leftClickLis);
        project_highlights_view_title.setOnRightClickListenter(rightClickLis);

    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener rightClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
              Intent intent = new Intent();
              intent.putExtra("projectId",tagIds);
              intent.putExtra("projectSize",tagCount);
              setResult(RESULT_OK,intent);
              finish();
        }
    };

    private void init() {
        project_highlights_view_title = (TitleView) findViewById(R.id.project_highlights_view_title);
        progect_highlights = (GridView) findViewById(R.id.progect_highlights);
        // The request is asynchronous, so the grid stays empty until the response arrives.
        HttpProjectTagList();

    }

    public void HttpProjectTagList() {
        OkGo.get(MyApplication.URL + "common/projecttaglist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The response must match ProjectTagList's JSON shape; its getContent list
                        // supplies the grid items.
                        projectTagList = gson.fromJson(s, ProjectTagList.class);
                        projectHiglightsGridViewAdpter = new ProjectHiglightsGridViewAdpter(ProjectHighlightsActivity.this, projectTagList.getContent(), ProjectHighlightsActivity.this);
                        progect_highlights.setAdapter(projectHiglightsGridViewAdpter);
                    }
                });
    }

    @Override
    public void onItem(String id, int size) {
        // Each call replaces the stored values rather than adding to them, e.g. a size of 3 is
        // stored as "3".
        this.tagIds=id;
        tagCount=String.valueOf(size);
    }

}
