/*
 * Shows a two-level category picker: the left list holds the categories passed in as a JSON
 * string, and the right grid holds the children of the selected one. On start, the category at the
 * received position is selected and its children shown. A list tap moves the selection and swaps
 * the grid, and a grid tap stores the child's id and text in SettingValues and closes the screen.
 * Both lists are filled from the same parsed array in the same order, so childJsonArray.get(i)
 * always belongs to list row i.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.OccupationAdapter;
import com.zenlazo.adroid.zenlazo.adapter.OccupationTypeSecondListAdapter;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/*
 *职位分类二级
 */
public class OccupationTypeSecondActivity extends Activity implements OccupationTypeSecondListAdapter.OnItemClickListener, OccupationAdapter.OnItemClickListener {
    private String allArray;
    private String title;
    private int position;
    private TextView tvTitle;
    private TitleView titleView;
    private ListView occupation_type_second_list;
    private GridView occupation_type_second_gr;
    private JSONArray parentJsonArray = new JSONArray();
    /**
     * One entry per category, in the same order as parentJsonArray, each being that category's
     * "children" array.
     */
    private List<JSONArray> childJsonArray = new ArrayList<>();
    private OccupationTypeSecondListAdapter secondListAdapter;
    private OccupationAdapter childAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.occupation_type_second_activity);
        Intent intent = getIntent();
        allArray = intent.getStringExtra("allArray");
        title=intent.getStringExtra("title");
        // Defaults to 0 when no position extra is sent, so the first category is selected and its
        // children fill the grid.
        position=intent.getIntExtra("position",0);
        Log.i("allArray","====alllArray:"+allArray);
        init();
        titleView.setOnLeftClickListenter(leftClickLis);
    }
    public void init() {
        titleView = (TitleView) findViewById(R.id.view_title);
        occupation_type_second_list = (ListView) findViewById(R.id.occupation_type_second_list);
        occupation_type_second_gr = (GridView) findViewById(R.id.occupation_type_second_gr);
        tvTitle= (TextView) findViewById(R.id.title_center);
        tvTitle.setText(title);
        JSONArray categoryArray = JSON.parseArray(allArray);
        parentJsonArray.addAll(categoryArray);
        secondListAdapter = new OccupationTypeSecondListAdapter(this, parentJsonArray, this);
        // The tapped position (0 when none is sent) is marked selected to match the
        // refreshChildAdapter call below; an empty array would fail there on get.
        secondListAdapter.setSelectPosition(position);//设置选中的position项
        occupation_type_second_list.setAdapter(secondListAdapter);
        for (int i = 0; i < categoryArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) categoryArray.get(i);
            childJsonArray.add(jsonObject.getJSONArray("children"));
        }

        refreshChildAdapter(position);
    }
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 点击左侧Listview的item,更新右侧GridView的内容
     * @param position 被点击的item的position
     */
    private void refreshChildAdapter(int position) {
        // A new adapter is built for every selection instead of refilling the old one; position
        // must be a valid index into childJsonArray.
        childAdapter = new OccupationAdapter(childJsonArray.get(position), this, this);
        occupation_type_second_gr.setAdapter(childAdapter);
    }
    /**
     * 更新左侧Listview的item项
     * @param position 被选中的item的position
     */
    private void updataListView(int position) {
        secondListAdapter.setSelectPosition(position);//点击选中
        // Needed here because the adapter is already attached and must redraw the highlight. In
        // init the selection is set before setAdapter, so no refresh is needed there.
        secondListAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the list adapter when a left row is tapped: the highlight is moved first, then the
     * grid is rebuilt from that row's children.
     */
    @Override
    public void onItemClick(int position) {
        updataListView(position);
        refreshChildAdapter(position);
    }

    /**
     * GridView的Item的点击事件
     * @param id
     * @param content
     */
    @Override
    public void onItem(String id, String content) {
        // The choice is handed back through static fields rather than a result Intent. isGetValue
        // is set after id and content to mark that they hold a fresh selection, and finish() then
        // returns to the previous screen.
        SettingValues.content =content;
        SettingValues.id=id;
        SettingValues.isGetValue =true;

        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
