/*
 * A two-pane picker with the parent categories in a list and the selected parent's children in a
 * grid. onCreate reads a JSON string of categories and a title from the launching intent, and init
 * parses it once into parentJsonArray for the list and childJsonArray for the grids. The activity
 * is the click listener of both adapters: a parent tap moves the list highlight and rebuilds the
 * grid from the matching children. A child tap writes the chosen id and name into SettingValues
 * static fields and closes, so the caller reads the choice from there rather than from an activity
 * result.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.PositionAdapter;
import com.zenlazo.adroid.zenlazo.adapter.PositionClassifiCationSecondListAdapter;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class PositionClassifiCationSecondActivity extends Activity implements PositionClassifiCationSecondListAdapter.OnItemClickListener, PositionAdapter.OnItemClickListener {
    private ListView occupation_type_second_list;
    private PositionClassifiCationSecondListAdapter secondListAdapter;
    private JSONArray parentJsonArray = new JSONArray();
    /**
     * Indexes match parentJsonArray: entry i holds the "children" array of parent entry i.
     */
    private List<JSONArray> childJsonArray = new ArrayList<>();
    private PositionAdapter positionAdapter;
    private GridView occupation_type_second_gr;
    private String allArray;
    private String title;
    private TextView tvTitle;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.occupation_type_second_activity);
        Intent intent = getIntent();
        allArray = intent.getStringExtra("allArray");
        title = intent.getStringExtra("title");
        init();
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void init() {
        titleView = (TitleView) findViewById(R.id.view_title);
        occupation_type_second_list = (ListView) findViewById(R.id.occupation_type_second_list);
        occupation_type_second_gr = (GridView) findViewById(R.id.occupation_type_second_gr);
        tvTitle = (TextView) findViewById(R.id.title_center);
        tvTitle.setText(title);
        // The "allArray" extra must be a JSON array string of category objects, each with a
        // "children" array.
        JSONArray array = JSON.parseArray(allArray);
        parentJsonArray.addAll(array);
        secondListAdapter = new PositionClassifiCationSecondListAdapter(PositionClassifiCationSecondActivity.this, parentJsonArray
                , PositionClassifiCationSecondActivity.this);
        secondListAdapter.setSelectPosition(0);
        occupation_type_second_list.setAdapter(secondListAdapter);
        // Children are collected in parent order, so list position p selects
        // childJsonArray.get(p); a category without a "children" key stores null at its index.
        for (int i = 0; i < array.size(); i++) {
            JSONObject category = (JSONObject) array.get(i);
            JSONArray children = category.getJSONArray("children");
            childJsonArray.add(children);
        }
        // Shows the first parent's children to match setSelectPosition(0) above; this needs at
        // least one category, since index 0 is read.
        refreshChildAdapter(0);

    }

    private void refreshChildAdapter(int position) {
        // A new adapter is built on every parent tap, so the grid is fully replaced by the new
        // parent's children.
        positionAdapter = new PositionAdapter(childJsonArray.get(position), this, this);
        occupation_type_second_gr.setAdapter(positionAdapter);

    }

    private void updataListView(int position) {
        // Only the highlighted position changes; notifyDataSetChanged makes the list redraw its
        // rows with the new highlight.
        secondListAdapter.setSelectPosition(position);
        secondListAdapter.notifyDataSetChanged();
    }



    @Override
    public void onItemClick(final int position) {
        updataListView(position);
        refreshChildAdapter(position);

    }

    @Override
    public void onItem(String id, String name) {
        // The choice goes back through static fields instead of setResult; isGetValue marks that a
        // value was picked.
        SettingValues.positionName = name;
        SettingValues.positionId = id;
        SettingValues.isGetValue = true;
        finish();
    }
}
