/*
 * Shows the top-level job categories in a list and opens a second-level screen when a row is
 * tapped. onCreate finds the views, starts the network request, then attaches the row and
 * title-bar back listeners. The request's success callback parses the response, keeps its
 * "content" array in allArray and builds the list adapter from it. allArray is the state shared
 * between that callback and the row click handler, which forwards it to the next screen, so it
 * stays null until the response arrives.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.PositionClassifiCationAdapter;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

//职位分类页面
public class PositionClassifiCationActivity extends Activity {
    private ListView occupation_type_list;
    private PositionClassifiCationAdapter positionClassifiCationAdapter;
    private JSONArray allArray;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.occupation_type_activity);
        occupation_type_list = (ListView) findViewById(R.id.occupation_type_list);
        titleView = (TitleView) findViewById(R.id.view_title);
        // The request is asynchronous, so the list stays empty until onSuccess runs, while the
        // listeners attached on the next lines are active at once.
        HttpOccupationType();
        occupation_type_list.setOnItemClickListener(occupationItemClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);

    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    AdapterView.OnItemClickListener occupationItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               Intent intent = new Intent(PositionClassifiCationActivity.this, OccupationTypeSecondActivity.class);
               // The whole category array is passed whatever row was tapped; before the response
               // arrives the field is still null.
               intent.putExtra("allArray", allArray);
               startActivity(intent);
            }

    };

    public void HttpOccupationType() {

        OkGo.get(MyApplication.URL + "common/classeslist?cat_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                            // The response must be a JSON object whose "content" key holds an
                            // array, e.g. {"content":[...]}; fastjson's getJSONArray gives null
                            // when the key is absent.
                            JSONObject allObject = JSONObject.parseObject(s);
                            //获取全部分类
                            allArray = allObject.getJSONArray("content");
                            // A divider height of 0 removes the ListView's built-in separators
                            // between rows.
                            occupation_type_list.setDividerHeight(0);
                            positionClassifiCationAdapter = new PositionClassifiCationAdapter(PositionClassifiCationActivity.this, allArray);
                            occupation_type_list.setAdapter(positionClassifiCationAdapter);
                    }
                });
    }

    /**
     * 重写手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key closes the screen; repeat events from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
