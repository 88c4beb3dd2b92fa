/*
 * Lets the user pick an industry from a two-level list: first-level categories on the left and a
 * grid of the chosen category's children. onCreate binds the views and starts
 * HttpExpectIndustryType. That request loads the category tree into expectIndustry, selects row 0
 * and fills the grid with that row's children. Tapping a list row moves the highlight and rebuilds
 * the grid for that row. The grid adapter reports a picked child through onItem, which stores its
 * id and size, and the confirm button returns both as result extras.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ExpectIndustryGridViewAdapter;
import com.zenlazo.adroid.zenlazo.adapter.ExpectIndustryListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;

import okhttp3.Call;
import okhttp3.Response;

public class ExpectIndustryActivity extends Activity implements ExpectIndustryGridViewAdapter.OnItemClicListenenr{
    private ListView expect_list;
    private GridView expect_industry_grid;
    /**
     * Parsed category tree, null until the request succeeds. Both the list click and
     * refreshChildAdapter index into its content, so they depend on it having loaded.
     */
    private ExpectIndustry expectIndustry;
    private ExpectIndustryGridViewAdapter gridViewAdapter;
    private ExpectIndustryListAdapter industryListAdapter;//一级分类适配器
    private ImageView expect_industry_back;
    private TextView expect_industry_determine;
    /**
     * Written only by onItem, so both this and IndustrySize are still null if the user confirms
     * without picking a child.
     */
    private String IndustryId;
    private String IndustrySize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expect_industry_activity);
        expect_list = (ListView) findViewById(R.id.expect_list);
        expect_industry_grid = (GridView)findViewById(R.id.expect_industry_grid);
        expect_industry_back = (ImageView)findViewById(R.id.expect_industry_back);
        expect_industry_determine = (TextView)findViewById(R.id.expect_industry_determine);
        // The request is asynchronous, so the listeners below are attached before any rows exist.
        // The list cannot be tapped until the response sets its adapter.
        HttpExpectIndustryType();

        //期望行业一级级分类点击事件
        expect_list.setOnItemClickListener(listClickLis);
        //返回
        expect_industry_back.setOnClickListener(backClickLis);
        expect_industry_determine.setOnClickListener(determineClickLis);
    }
    //点击返回监听事件
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("industryId",IndustryId);
            intent.putExtra("industrySize",IndustrySize);
            // The caller reads the keys "industryId" and "industrySize". The size arrives as a
            // String, not an int.
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    };
    //期望行业一级级分类点击事件
     AdapterView.OnItemClickListener listClickLis = new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // The highlight is moved first and the grid is then rebuilt from the children at the
             // same position, so both show the same category. This repeats what
             // refreshChildAdapter does.
             updataListView(position);
             gridViewAdapter = new ExpectIndustryGridViewAdapter(ExpectIndustryActivity.this
                     ,expectIndustry.getContent().get(position).getChildren(),ExpectIndustryActivity.this);
             expect_industry_grid.setAdapter(gridViewAdapter);
         }
     };

    /**
     * Asks for the top level with id=0. The whole tree comes back in one reply, because the grid
     * reads children from it without another request.
     */
    public void HttpExpectIndustryType() {
        OkGo.<String>get(MyApplication.URL+"common/industrylist?id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        expectIndustry = gson.fromJson(s,ExpectIndustry.class);
                        expect_list.setDividerHeight(0);
                        industryListAdapter = new ExpectIndustryListAdapter(ExpectIndustryActivity.this,
                                expectIndustry.getContent());
                        // Selecting row 0 and then calling refreshChildAdapter(0) makes the first
                        // category both highlighted and shown in the grid on first load.
                        industryListAdapter.setSelectPosition(0);
                        expect_list.setAdapter(industryListAdapter);
                        refreshChildAdapter(0);
                    }
                });
    }
    /**
     * The adapter keeps the selected row itself, and notifyDataSetChanged redraws the rows so the
     * highlight moves.
     */
    private void updataListView(int position){
        industryListAdapter.setSelectPosition(position);
        industryListAdapter.notifyDataSetChanged();
    }
    /**
     * Builds a fresh grid adapter each time rather than swapping data in the old one. The activity
     * is passed as the click listener so picks reach onItem.
     */
    private void refreshChildAdapter(int position){
        gridViewAdapter = new ExpectIndustryGridViewAdapter(ExpectIndustryActivity.this
                                            ,expectIndustry.getContent().get(position).getChildren(),this);
        expect_industry_grid.setAdapter(gridViewAdapter);
    }

    //返回行业id
    @Override
    public void onItem(String IndustryID,int size) {
        IndustryId = IndustryID;
        IndustrySize = String.valueOf(size);

    }
}
