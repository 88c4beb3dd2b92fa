/*
 * Fetches the job-nature options from the server's filter/naturelist endpoint and returns the
 * tapped option to the caller. The list loads asynchronously from init. A tap puts the option's
 * name and its id, as a string, into a RESULT_OK Intent and finishes. WorkListScreenActivity reads
 * these extras under request code 5.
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
import com.zenlazo.adroid.zenlazo.adapter.WorkNatureListAdapter;
import com.zenlazo.adroid.zenlazo.entity.NatureList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：首页职位列表筛选工作性质
 */
public class WorkNatureActivity extends Activity {
    private TextView work_nature_back;
    private ListView work_nature_lv;
    /**
     * Stays null until the response arrives; rows can be tapped only after the adapter is set in
     * that same callback.
     */
    private NatureList natureList;
    private WorkNatureListAdapter natureListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_nature_activity);
        init();
        work_nature_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        work_nature_lv.setOnItemClickListener(natureClickLis);
    }

    private void init() {
        work_nature_back = (TextView) findViewById(R.id.work_nature_back);
        work_nature_lv = (ListView) findViewById(R.id.work_nature_lv);

        HttpWorkNatureList();
    }

    /**
     * The position indexes the same getContent list the adapter was built from, so the tapped row
     * and the returned item match.
     */
    AdapterView.OnItemClickListener natureClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("nature_name", natureList.getContent().get(position).getName());
            // The id is sent as a String because the caller reads it with getStringExtra and
            // Integer.parseInt.
            intent.putExtra("nature_id", String.valueOf(natureList.getContent().get(position).getId()));
            setResult(RESULT_OK, intent);
            finish();
        }
    };


    public void HttpWorkNatureList() {
        OkGo.get(MyApplication.URL+"filter/naturelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Gson maps the whole response body to NatureList; its content list feeds both the
                // adapter and the click lookup.
                natureList = gson.fromJson(s, NatureList.class);

                work_nature_lv.setDividerHeight(0);
                natureListAdapter = new WorkNatureListAdapter(WorkNatureActivity.this, natureList.getContent());
                work_nature_lv.setAdapter(natureListAdapter);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller gets no RESULT_OK and keeps its current
        // choice.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
