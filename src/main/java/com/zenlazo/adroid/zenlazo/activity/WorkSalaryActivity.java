/*
 * Fetches the salary ranges once in onCreate and lists them; tapping a row returns that range. The
 * parsed Money answer is kept in a field so that the click listener can read the entry at the
 * tapped position. That position matches the adapter's row order because both use
 * money.getContent(). The back image finishes without setting a result.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkSalaryListAdapter;
import com.zenlazo.adroid.zenlazo.entity.Money;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：职位筛选的薪酬待遇. Lists the salary ranges and returns the chosen one to the filter
 * screen as "salary_name" and "salary_id" (the id as a string) with RESULT_OK.
 */
public class WorkSalaryActivity extends Activity {
    private ImageView work_salary_back;
    private ListView work_salary_lv;
    /**
     * Set only when the request succeeds; until then the list has no adapter, so no row can be
     * tapped.
     */
    private Money money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_salary_activity);
        work_salary_back = (ImageView) findViewById(R.id.work_salary_back);
        work_salary_lv = (ListView) findViewById(R.id.work_salary_lv);
        work_salary_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        work_salary_lv.setOnItemClickListener(salaryClickLis);
        HttpWorkMoney();
    }

    /**
     * 获取薪酬范围列表
     */
    public void HttpWorkMoney() {
        OkGo.get(MyApplication.URL + "common/salaryrangelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                money = new Gson().fromJson(s, Money.class);
                work_salary_lv.setDividerHeight(0);
                work_salary_lv.setAdapter(new WorkSalaryListAdapter(WorkSalaryActivity.this, money.getContent()));
            }
        });
    }

    /**
     * Created as a field initialiser, so it already exists when onCreate registers it.
     */
    AdapterView.OnItemClickListener salaryClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("salary_name", money.getContent().get(position).getName());
            // The id is converted with String.valueOf, so the receiver must read it with
            // getStringExtra.
            intent.putExtra("salary_id", String.valueOf(money.getContent().get(position).getId()));
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
