/*
 * Fetches the hot-region list from the server's filter/hotregionlist endpoint and returns the
 * tapped region. The request starts from init and fills the ListView when the response arrives. A
 * tap sends region_name and region_id, the id as a string, with RESULT_OK and closes the screen.
 * WorkListScreenActivity handles this as request code 2.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkRegionListAdapter;
import com.zenlazo.adroid.zenlazo.entity.HotRegionList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：首页职位列表筛选工作地区
 */
public class WorkRegionActivity extends Activity {
    private ImageView work_region_back;
    private ListView work_region_lv;
    /**
     * Null until onSuccess runs; the click handler depends on it, and taps become possible only
     * once the adapter is set alongside it.
     */
    private HotRegionList hotRegionList;
    private WorkRegionListAdapter workRegionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_region_activity);
        init();
        work_region_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        work_region_lv.setOnItemClickListener(regionLvClickLis);
    }

    private void init() {
        work_region_back = (ImageView) findViewById(R.id.work_region_back);
        work_region_lv = (ListView) findViewById(R.id.work_region_lv);

        HttpHotRegionList();
    }

    /**
     * The position indexes the same content list given to the adapter, so the returned region
     * matches the tapped row.
     */
    AdapterView.OnItemClickListener regionLvClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("region_name", hotRegionList.getContent().get(position).getRegion_name());
            // String.valueOf turns the id into the string form the caller expects; it parses the
            // string back with Integer.parseInt.
            intent.putExtra("region_id", String.valueOf(hotRegionList.getContent().get(position).getRegion_id()));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public void HttpHotRegionList() {
        OkGo.get(MyApplication.URL+"filter/hotregionlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The entire response body is parsed as HotRegionList; only its content list is
                // used.
                hotRegionList = gson.fromJson(s, HotRegionList.class);

                work_region_lv.setDividerHeight(0);
                workRegionListAdapter = new WorkRegionListAdapter(WorkRegionActivity.this, hotRegionList.getContent());
                work_region_lv.setAdapter(workRegionListAdapter);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without setResult, so the caller's region filter stays as it was.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
