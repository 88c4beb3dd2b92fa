/*
 * Fetches the publish-time options from the server's filter/publishedlist endpoint and returns the
 * tapped option. init starts the request, and the response callback builds the adapter. A tap
 * sends release_name and release_id, the id as a string, with RESULT_OK and finishes.
 * WorkListScreenActivity consumes this result under request code 6.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkReleastListAdapter;
import com.zenlazo.adroid.zenlazo.entity.PublishedList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：首页职位列表筛选工作发布时间
 */
public class WorkReleaseActivity extends Activity {
    private TextView work_release_back;
    private ListView work_release_lv;
    /**
     * Assigned only in the response callback, in the same step that sets the adapter, so it is
     * non-null by the time a row can be tapped.
     */
    private PublishedList publishedList;
    private WorkReleastListAdapter workReleastListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_release_activity);
        init();
        work_release_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        work_release_lv.setOnItemClickListener(releaseClickLis);
    }

    private void init() {
        work_release_back = (TextView) findViewById(R.id.work_release_back);
        work_release_lv = (ListView) findViewById(R.id.work_release_lv);

        HttpWorkReleaseList();
    }

    /**
     * The position is an index into publishedList's content, the same list the adapter displays.
     */
    AdapterView.OnItemClickListener releaseClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("release_name", publishedList.getContent().get(position).getName());
            // Sent as a String because the caller reads it with getStringExtra and converts it
            // with Integer.parseInt.
            intent.putExtra("release_id", String.valueOf(publishedList.getContent().get(position).getId()));
            setResult(RESULT_OK, intent);
            finish();
        }
    };


    public void HttpWorkReleaseList() {
        OkGo.get(MyApplication.URL+"filter/publishedlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Gson parses the full body into PublishedList; its content list drives both the
                // rows and the lookup on tap.
                publishedList = gson.fromJson(s, PublishedList.class);

                work_release_lv.setDividerHeight(0);
                workReleastListAdapter = new WorkReleastListAdapter(WorkReleaseActivity.this, publishedList.getContent());
                work_release_lv.setAdapter(workReleastListAdapter);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen without a result, so the publish-time filter on the calling screen
        // is unchanged.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
