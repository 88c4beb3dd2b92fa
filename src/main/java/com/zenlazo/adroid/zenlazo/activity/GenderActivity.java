/*
 * Picker that loads the gender options from "common/sexlist" into a list, returns the tapped
 * option's name and id as the result, and closes. The title's left button and the back key close
 * it without calling setResult, so the caller gets Android's default cancelled result.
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
import com.zenlazo.adroid.zenlazo.adapter.TalentsGenderListAdapter;
import com.zenlazo.adroid.zenlazo.entity.Gender;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class GenderActivity extends Activity {
    private TitleView talents_view_title;
    private ListView talents_gender_lv;
    /**
     * Null until the request succeeds. The list has no rows before then, so the item click below
     * cannot run against a null gender.
     */
    private Gender gender;
    private TalentsGenderListAdapter talentsGenderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_activitry);
        talents_view_title = (TitleView)findViewById(R.id.talents_view_title);
        talents_gender_lv = (ListView)findViewById(R.id.talents_gender_lv);
        HttpGender();
        //左上角事件
        talents_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        talents_gender_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes content directly, because the adapter was built from the same
                // list. The id is sent as a String under "genderId".
                intent.putExtra("genderName",gender.getContent().get(position).getName());
                intent.putExtra("genderId", String.valueOf(gender.getContent().get(position).getId()));

                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });
    }

    public void HttpGender() {
        OkGo.<String>get(MyApplication.URL + "common/sexlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        gender = gson.fromJson(s,Gender.class);
                        // Removes the row dividers before the adapter is attached.
                        talents_gender_lv.setDividerHeight(0);
                        talentsGenderListAdapter = new TalentsGenderListAdapter(GenderActivity.this,gender.getContent());
                        talents_gender_lv.setAdapter(talentsGenderListAdapter);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen, with no result set. Repeats from a held
        // key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
