/*
 * Shows the education levels fetched from the server in a list and hands the tapped one back to
 * the caller. HttpEducation runs once from onCreate. When the answer arrives, it stores the parsed
 * ShowEducation in a field and sets an adapter over its content. The item click reads that same
 * field by position, so the rows and the returned values come from one list. Back, whether from
 * the title or the hardware key, finishes without setting a result, which the caller sees as
 * RESULT_CANCELED.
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
import com.zenlazo.adroid.zenlazo.adapter.TalentsEducationListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Picks an education level from the server list (common/degreelist) and returns its name and id
 * as the string extras "educationName" and "educationId".
 */
public class TalentsEducationActivity extends Activity {
    private TitleView talents_education_title;
    private ListView talents_education_lv;
    /**
     * Parsed server answer; it is null until the request succeeds and is the source of both the
     * list rows and the returned extras.
     */
    private ShowEducation showEducation;
    private TalentsEducationListAdapter educationListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talents_education_activity);
        talents_education_title = (TitleView) findViewById(R.id.talents_education_title);
        talents_education_lv = (ListView) findViewById(R.id.talents_education_lv);
        HttpEducation();
        talents_education_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        talents_education_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("educationName", showEducation.getContent().get(position).getName());
                // The numeric id is converted with String.valueOf, so the receiver has to read it
                // as a string extra.
                intent.putExtra("educationId", String.valueOf(showEducation.getContent().get(position).getId()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public void HttpEducation() {
        OkGo.<String>get(MyApplication.URL + "common/degreelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        showEducation = gson.fromJson(s, ShowEducation.class);
                        // Dividers are removed at the moment the adapter is set, once the data is
                        // available.
                        talents_education_lv.setDividerHeight(0);
                        educationListAdapter = new TalentsEducationListAdapter(TalentsEducationActivity.this, showEducation.getContent());
                        talents_education_lv.setAdapter(educationListAdapter);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; repeats from holding the key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
