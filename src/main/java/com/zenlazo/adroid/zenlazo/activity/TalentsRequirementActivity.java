package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ScreenGridViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人才搜索的"要求"筛选: picks a work experience (filter/experlist), a sex (filter/sexlist) and an
 * education (filter/degreelist). Each grid starts with "不限". Confirming returns the picks as
 * workLifeId/workLifeName, sexId/sexName and timeId/timeName (the education, the search's "d"
 * slot); a grid left on "不限" returns "" for both its id and its name.
 */
public class TalentsRequirementActivity extends Activity {
    private ImageView talents_requirement_back;
    private TextView talents_requirement_determine;
    private GridView talents_requirement_work;
    private GridView talents_requirement_sex;
    private GridView talents_requirement_education;
    // ids and names of each grid, in grid order; position 0 is "不限" with id ""
    private List<String> workIds = new ArrayList<>(), workNames = new ArrayList<>();
    private List<String> sexIds = new ArrayList<>(), sexNames = new ArrayList<>();
    private List<String> educationIds = new ArrayList<>(), educationNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talents_requirement_activity);
        talents_requirement_back = (ImageView) findViewById(R.id.talents_requirement_back);
        talents_requirement_determine = (TextView) findViewById(R.id.talents_requirement_determine);
        talents_requirement_work = (GridView) findViewById(R.id.talents_requirement_work);
        talents_requirement_sex = (GridView) findViewById(R.id.talents_requirement_sex);
        talents_requirement_education = (GridView) findViewById(R.id.talents_requirement_education);
        HttpList("filter/experlist", "id", "name", talents_requirement_work, workIds, workNames);
        HttpList("filter/sexlist", "id", "name", talents_requirement_sex, sexIds, sexNames);
        HttpList("filter/degreelist", "id", "name", talents_requirement_education, educationIds, educationNames);
        talents_requirement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        talents_requirement_determine.setOnClickListener(determineClickLis);
    }

    /**
     * Loads one filter list into its grid, with "不限" first and checked.
     */
    private void HttpList(String path, final String idKey, final String nameKey, final GridView grid,
                          final List<String> ids, final List<String> names) {
        OkGo.get(MyApplication.URL + path).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ids.clear();
                names.clear();
                ids.add("");
                names.add("不限");
                try {
                    JSONArray content = new JSONObject(s).getJSONArray("content");
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject item = content.getJSONObject(i);
                        ids.add(item.getString(idKey));
                        names.add(item.getString(nameKey));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                grid.setAdapter(new ScreenGridViewAdapter(TalentsRequirementActivity.this, names));
                grid.setItemChecked(0, true);
            }
        });
    }

    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("workLifeId", picked(talents_requirement_work, workIds));
            intent.putExtra("workLifeName", picked(talents_requirement_work, workNames));
            intent.putExtra("sexId", picked(talents_requirement_sex, sexIds));
            intent.putExtra("sexName", picked(talents_requirement_sex, sexNames));
            intent.putExtra("timeId", picked(talents_requirement_education, educationIds));
            intent.putExtra("timeName", picked(talents_requirement_education, educationNames));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * The value at the grid's checked cell, or "" when nothing or "不限" (position 0) is checked.
     */
    private String picked(GridView grid, List<String> values) {
        int position = grid.getCheckedItemPosition();
        if (position <= 0 || position >= values.size()) {
            return "";
        }
        return values.get(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
