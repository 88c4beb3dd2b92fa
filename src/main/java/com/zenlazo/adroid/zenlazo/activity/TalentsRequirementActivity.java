package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.fragment.ScreenFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人才搜索的"要求"筛选: hosts ScreenFragment, whose sex buttons (filter/sexlist), work experience grid
 * (filter/experlist) and education grid (filter/degreelist) are the search's s, e and d slots. Its
 * category and region sections are hidden, since the search picks those on its own rows.
 * Confirming returns the picks as workLifeId/workLifeName, sexId/sexName and timeId/timeName (the
 * education); a section left on "不限" (or no sex button checked) returns "" for its id and name.
 * The fragment keeps its lists to itself, so the ids behind its cells are read here from the same
 * lists, in the same order ("不限" first in each grid).
 */
public class TalentsRequirementActivity extends FragmentActivity {
    private static final String SCREEN_TAG = "screen";
    private ImageView talents_requirement_back;
    private TextView talents_requirement_determine;
    private ScreenFragment screenFragment;
    // ids and names in the fragment's cell order; for the grids position 0 is "不限" with id "",
    // for sex index 0 is the male button and 1 the female button
    private List<String> workIds = new ArrayList<>(), workNames = new ArrayList<>();
    private List<String> sexIds = new ArrayList<>(), sexNames = new ArrayList<>();
    private List<String> educationIds = new ArrayList<>(), educationNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talents_requirement_activity);
        talents_requirement_back = (ImageView) findViewById(R.id.talents_requirement_back);
        talents_requirement_determine = (TextView) findViewById(R.id.talents_requirement_determine);
        screenFragment = (ScreenFragment) getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
        if (screenFragment == null) {
            screenFragment = new ScreenFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.talents_requirement_fl, screenFragment, SCREEN_TAG).commit();
        }
        HttpList("filter/experlist", workIds, workNames, true);
        HttpList("filter/sexlist", sexIds, sexNames, false);
        HttpList("filter/degreelist", educationIds, educationNames, true);
        talents_requirement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        talents_requirement_determine.setOnClickListener(determineClickLis);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view exists from here on: hide what this screen does not return.
        View view = screenFragment.getView();
        if (view != null) {
            view.findViewById(R.id.screen_type_title).setVisibility(View.GONE);
            view.findViewById(R.id.sereen_gv).setVisibility(View.GONE);
            view.findViewById(R.id.screen_region_title).setVisibility(View.GONE);
            view.findViewById(R.id.sereen_region).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the ids and names of one filter list, with "不限" ("") first when the fragment shows it
     * first.
     */
    private void HttpList(String path, final List<String> ids, final List<String> names, final boolean unlimitedFirst) {
        OkGo.get(MyApplication.URL + path).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ids.clear();
                names.clear();
                if (unlimitedFirst) {
                    ids.add("");
                    names.add("不限");
                }
                try {
                    JSONArray content = new JSONObject(s).getJSONArray("content");
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject item = content.getJSONObject(i);
                        ids.add(item.getString("id"));
                        names.add(item.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = screenFragment.getView();
            GridView work = (GridView) view.findViewById(R.id.sereen_work);
            GridView education = (GridView) view.findViewById(R.id.sereen_Education);
            int sex = -1;
            if (((RadioButton) view.findViewById(R.id.screen_male_rb)).isChecked()) {
                sex = 0;
            } else if (((RadioButton) view.findViewById(R.id.screen_female_rb)).isChecked()) {
                sex = 1;
            }
            Intent intent = new Intent();
            intent.putExtra("workLifeId", picked(work.getCheckedItemPosition(), workIds));
            intent.putExtra("workLifeName", picked(work.getCheckedItemPosition(), workNames));
            intent.putExtra("sexId", pickedSex(sex, sexIds));
            intent.putExtra("sexName", pickedSex(sex, sexNames));
            intent.putExtra("timeId", picked(education.getCheckedItemPosition(), educationIds));
            intent.putExtra("timeName", picked(education.getCheckedItemPosition(), educationNames));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * The value at a grid's checked cell, or "" when nothing or "不限" (position 0) is checked.
     */
    private String picked(int position, List<String> values) {
        if (position <= 0 || position >= values.size()) {
            return "";
        }
        return values.get(position);
    }

    /**
     * The value of the checked sex button, or "" when neither is checked.
     */
    private String pickedSex(int index, List<String> values) {
        if (index < 0 || index >= values.size()) {
            return "";
        }
        return values.get(index);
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
