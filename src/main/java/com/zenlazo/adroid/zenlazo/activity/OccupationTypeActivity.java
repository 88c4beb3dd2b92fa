/*
 * Loads the top-level job categories from the server and lists them; tapping a row opens
 * OccupationTypeSecondActivity with the whole category array as a JSON string plus the tapped
 * index. The list stays empty until the request succeeds, because the adapter is only created in
 * the success callback. Both the title's left button and the back key close the screen.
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
import com.zenlazo.adroid.zenlazo.adapter.OccupationTypeAdapter;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/*
 *职位分类
 */
public class OccupationTypeActivity extends Activity {
    private ListView occupation_type_list;
    private OccupationTypeAdapter typeAdapter;
    private TitleView titleView;
    /**
     * Holds the "content" array from the last successful response and is what a row tap forwards;
     * it stays null until that response arrives.
     */
    private JSONArray allArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.occupation_type_activity);
        occupation_type_list= (ListView) findViewById(R.id.occupation_type_list);
        titleView= (TitleView) findViewById(R.id.view_title);
        HttpOccupationType();
        occupation_type_list.setOnItemClickListener(occupationItemClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    public void HttpOccupationType(){
        // cat_id=0 asks for the root level. The body is parsed with fastjson, and its "content"
        // array becomes both the stored tree and the adapter's data.
        OkGo.<String>get(MyApplication.URL+"common/categorylist?cat_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject=JSONObject.parseObject(s);
                        allArray=jsonObject.getJSONArray("content");
                        // Removes the separator lines between rows.
                        occupation_type_list.setDividerHeight(0);
                        typeAdapter =new OccupationTypeAdapter(OccupationTypeActivity.this,allArray);
                        occupation_type_list.setAdapter(typeAdapter);
                    }
                });
    }
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    AdapterView.OnItemClickListener occupationItemClickLis=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole category tree is sent with the tapped position; no "title" extra is set,
            // so the second screen's title stays null.
            Intent intent=new Intent(OccupationTypeActivity.this,OccupationTypeSecondActivity.class);

            // the second screen reads this extra as a JSON string
            intent.putExtra("allArray",String.valueOf(allArray));
            intent.putExtra("position",position);

            startActivity(intent);
        }
    };


    /**
     * Only the first back-key event (repeat count 0) finishes the screen and is consumed. Repeats
     * from a held key, and every other key, go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
