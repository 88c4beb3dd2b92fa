/*
 * Lets the user pick a position category from a three-level tree fetched from common/classeslist,
 * one ListView per level, and returns the chosen ids and names to the caller. Clicking a level-one
 * item fills list2 with that node's children and hides list3. Clicking a level-two item fills
 * list3. Clicking a level-three item only records the choice. The fields positionone and positiontwo
 * keep the selected level-one and level-two indices so that deeper clicks can walk the same path
 * in classList. Confirm refuses to return anything until a level-one item is picked.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ListOneAdapter;
import com.zenlazo.adroid.zenlazo.adapter.ListThreeAdapter;
import com.zenlazo.adroid.zenlazo.adapter.ListTwoAdapter;
import com.zenlazo.adroid.zenlazo.entity.ClassList;

import okhttp3.Call;
import okhttp3.Response;

public class ScreenActivity extends Activity implements ListOneAdapter.OnItemClickListener,
        ListTwoAdapter.OnItemClickListener, ListThreeAdapter.OnThreeItemClickListener{
    private ListView list1, list2, list3;
    private ClassList classList;
    private ListOneAdapter listOneAdapter;
    private ListTwoAdapter twoAdapter;
    private ListThreeAdapter threeAdapter;
    private TextView screen_determine;
    private String classOneId;
    /**
     * Starts as the empty string so the confirm check can tell that no level-one item has been
     * chosen; the other ids and names stay null until then.
     */
    private String classOneName="";
    private String classTwoId;
    private String classTwoName;
    private String classThreeId;
    private String classThreeName;
    private ImageView screen_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity);
        list1 = (ListView) findViewById(R.id.list1);
        list2 = (ListView) findViewById(R.id.list2);
        list3 = (ListView) findViewById(R.id.list3);
        screen_determine = (TextView)findViewById(R.id.screen_determine);
        screen_back = (ImageView)findViewById(R.id.screen_back);
        HttpClasseslist();
        screen_determine.setOnClickListener(determinClickLis);
        screen_back.setOnClickListener(backClickLis);
    }

    /*返回按钮*/
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /*确定按钮*/
    View.OnClickListener determinClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once a level-one item is chosen, the level-two and level-three ids are at least "0"
            // and their names at least "", so none of the extras below is null.
            if (classOneName.equals("")){
                Toast.makeText(ScreenActivity.this,"请选择职位类型",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("id", classOneId);
                intent.putExtra("name",classOneName);
                intent.putExtra("twoId", classTwoId);
                intent.putExtra("twoName",classTwoName);
                intent.putExtra("threeId", classThreeId);
                intent.putExtra("threeName",classThreeName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /*职位分类接口*/
    public void HttpClasseslist() {
        OkGo.<String>get(MyApplication.URL + "common/classeslist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                classList = gson.fromJson(s, ClassList.class);
                // The activity itself is the adapter's third argument; it implements the click
                // interfaces of all three adapters.
                listOneAdapter = new ListOneAdapter(ScreenActivity.this, classList.getContent(), ScreenActivity.this);
                list1.setAdapter(listOneAdapter);
            }
        });
    }

    /*更新第一组*/
    private void updataListView(int positionone) {
        listOneAdapter.setSelectPosition(positionone);
        listOneAdapter.notifyDataSetChanged();
    }

    /*更新第二组*/
    private void updataListViewTwo(int positiontwo) {
        // twoAdapter exists only after a level-one click has created it.
        twoAdapter.setSelectPosition(positiontwo);
        twoAdapter.notifyDataSetChanged();

        // positionone here is the field saved by the last level-one click, so the path is that
        // level-one node followed by this level-two index.
        classTwoId = classList.getContent().get(positionone).getChildren().get(positiontwo).getId();
        classTwoName = classList.getContent().get(positionone).getChildren().get(positiontwo).getName();

        // Choosing a new level-two item drops any earlier level-three choice.
        classThreeId = "0";
        classThreeName = "";
        // Saved so onThreeItemClick walks down through the same level-two node.
        this.positiontwo = positiontwo;

        threeAdapter = new ListThreeAdapter(ScreenActivity.this, classList.getContent().get(positionone).getChildren().get(this.positiontwo).getChildren(), ScreenActivity.this);
        list3.setAdapter(threeAdapter);
        //显示第三个listview列表
        list3.setVisibility(View.VISIBLE);
    }

    /*更新第三组*/
    private void updateListViewThree(int position) {
        threeAdapter.setSelectPosition(position);
        threeAdapter.notifyDataSetChanged();
    }

    /**
     * Indices of the selected level-one and level-two rows; both start at 0 and are overwritten by
     * each click at their level.
     */
    private int positionone, positiontwo;

    /*第一组点击*/
    @Override
    public void onOneItemClick(int positionone) {
        updataListView(positionone);
        //显示第二个listview列表
        list2.setVisibility(View.VISIBLE);
        //隐藏第三个
        list3.setVisibility(View.GONE);
        // Deeper choices are reset so that a confirm after switching branches never returns
        // children of the previous level-one item.
        classOneId = classList.getContent().get(positionone).getId();
        classOneName = classList.getContent().get(positionone).getName();
        classTwoId = "0";
        classTwoName = "";
        classThreeId = "0";
        classThreeName = "";
        this.positionone = positionone;
        // Rebuilt on every level-one click because each branch has its own children list.
        twoAdapter = new ListTwoAdapter(ScreenActivity.this, classList.getContent().get(this.positionone).getChildren(), ScreenActivity.this);
        list2.setAdapter(twoAdapter);
    }

    @Override
    public void onItemClick(int position) {
        updataListViewTwo(position);
    }

    @Override
    public void onThreeItemClick(int position) {
        updateListViewThree(position);
        // Walks positionone, then positiontwo, then position; the saved indices match the list3 on
        // screen because list3 is rebuilt whenever positiontwo changes and hidden whenever
        // positionone changes.
        classThreeId = classList.getContent().get(positionone).getChildren().get(positiontwo).getChildren().get(position).getId();
        classThreeName = classList.getContent().get(positionone).getChildren().get(positiontwo).getChildren().get(position).getName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes without setting a result; repeats from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
