/*
 * Loads a list of work-experience options from the server's filter/experlist endpoint and lets the
 * user pick one, which is handed back to the calling activity. init binds the views and starts the
 * request. When the response arrives, the callback parses it into workLife and attaches the
 * adapter. A row tap reads the same workLife list by position, sets RESULT_OK with the chosen name
 * and id, and finishes. The close button and the back key finish without setting a result, so the
 * caller receives Activity's default RESULT_CANCELED.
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
import com.zenlazo.adroid.zenlazo.adapter.WorkExperienceListAdapter;
import com.zenlazo.adroid.zenlazo.entity.WorkLife;

import okhttp3.Call;
import okhttp3.Response;

public class WorkExperienceActivity extends Activity
{
    private ImageView work_experience_back;
    private ListView work_experience_lv;
    private WorkExperienceListAdapter experienceListAdapter;
    /**
     * Filled only by the success callback; the item listener indexes its content list, and rows
     * exist only once the adapter is built from it.
     */
    private WorkLife workLife;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_experience_activity);
        // Must run before the listeners are attached, because it assigns the view fields they are
        // set on.
        init();
        /*关闭按钮*/
        work_experience_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WorkExperienceActivity.this.finish();
            }
        });

        work_experience_lv.setOnItemClickListener(experienceClickLis);
    }

    private void init()
    {
        work_experience_back = (ImageView) findViewById(R.id.work_experience_back);
        work_experience_lv = (ListView) findViewById(R.id.work_experience_lv);

        HttpWorkLife();
    }


    /**
     * 获取工作经验列表
     */
    public void HttpWorkLife()
    {
        // Only onSuccess is overridden, so a failed request leaves the list without an adapter and
        // therefore empty.
        OkGo.get(MyApplication.URL + "filter/experlist").execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                Gson gson = new Gson();
                workLife = gson.fromJson(s, WorkLife.class);
                //去除listview的分割线
                work_experience_lv.setDividerHeight(0);
                experienceListAdapter
                        = new WorkExperienceListAdapter(WorkExperienceActivity.this, workLife.getContent());
                work_experience_lv.setAdapter(experienceListAdapter);
            }
        });
    }


    //    执行点击事件
    AdapterView.OnItemClickListener experienceClickLis = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent = new Intent();
            // position indexes the same content list that was passed to the adapter, so row i
            // returns element i.
            intent.putExtra("experience_name", workLife.getContent().get(position).getName());
            // The id is sent as a String, so the caller must read both extras as strings.
            intent.putExtra("experience_id", String.valueOf(workLife.getContent().get(position).getId()));

            WorkExperienceActivity.this.setResult(RESULT_OK, intent);
            WorkExperienceActivity.this.finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the first event of a press (repeat count 0) is consumed; auto-repeat events of a
        // held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
}
