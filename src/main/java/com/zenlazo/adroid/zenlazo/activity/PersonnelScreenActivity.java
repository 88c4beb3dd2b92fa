/*
 * Lets the user pick a talent category from a three-level tree fetched from the server, and
 * returns the choice to the caller. The tree is loaded once into bean, and each level is shown in
 * its own list. A click on one level fills the list to its right from the clicked node's children
 * and resets any deeper choice. Clicks arrive through adapter callbacks, and the positions of the
 * clicked level-one and level-two nodes are kept so deeper lookups can walk back down the tree.
 * Confirming returns all six id and name values with RESULT_OK.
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
import com.zenlazo.adroid.zenlazo.adapter.PersonnelListOneAdapter;
import com.zenlazo.adroid.zenlazo.adapter.PersonnelListTwoAdapter;
import com.zenlazo.adroid.zenlazo.adapter.PersonnelThreeAdapter;
import com.zenlazo.adroid.zenlazo.entity.Bean;

import okhttp3.Call;
import okhttp3.Response;

public class PersonnelScreenActivity extends Activity implements PersonnelListOneAdapter.OnItemClickListener, PersonnelListTwoAdapter.OnItemClickListener, PersonnelThreeAdapter.OnThreeItemClickListener {
    private ImageView personnel_screen_back;
    private TextView personnel_screen_determine;
    private ListView personnel_list1, personnel_list2, personnel_list3;
    private Bean bean;
    private PersonnelListOneAdapter oneAdapter;//左侧一级分类
    private PersonnelListTwoAdapter twoAdapter;//中间二级分类
    private PersonnelThreeAdapter threeAdapter;//右侧三级分类
    /**
     * Whenever a higher level is clicked, deeper ids reset to "0" and names to "", so the result
     * carries those values for levels not chosen.
     */
    private String personnelOneId, personnelTwoId, personnelTwoName, personnelThreeId, personnelThreeName;
    /**
     * Starts empty so that confirm can tell whether a level-one item has been picked.
     */
    private String personnelOneName = "";
    /**
     * Indexes into bean's level-one list and into the chosen level-one node's children.
     */
    private int positionone, positiontwo;

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PersonnelScreenActivity.this.finish();
        }
    };

    //点击确定
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty name means no level-one click yet; level-two and level-three choices are
            // optional.
            if (personnelOneName.equals("")) {
                Toast.makeText(PersonnelScreenActivity.this, "请选择人才类型", Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent();
                it.putExtra("id", personnelOneId);//id
                it.putExtra("name", personnelOneName);//名称
                it.putExtra("twoId", personnelTwoId);//id
                it.putExtra("twoName", personnelTwoName);//名称
                it.putExtra("threeId", personnelThreeId);//id
                it.putExtra("threeName", personnelThreeName);//名称
                // The extras only reach a caller that started this screen for a result.
                setResult(RESULT_OK, it);
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_screen_activity);
        initView();
        personnel_screen_back.setOnClickListener(backClickLis);
        personnel_screen_determine.setOnClickListener(determineClickLis);
    }

    //初始化
    private void initView() {
        personnel_screen_back = (ImageView) findViewById(R.id.personnel_screen_back);
        personnel_screen_determine = (TextView) findViewById(R.id.personnel_screen_determine);
        personnel_list1 = (ListView) this.findViewById(R.id.personnel_list1);
        personnel_list2 = (ListView) this.findViewById(R.id.personnel_list2);
        personnel_list3 = (ListView) this.findViewById(R.id.personnel_list3);
        HttpCateGorylist();
    }

    //请求接口
    public void HttpCateGorylist() {
        OkGo.get(MyApplication.URL + "common/categorylist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The whole tree is parsed at once, and levels two and three are later read from
                // it without further requests.
                bean = gson.fromJson(s, Bean.class);
                personnel_list1.setDividerHeight(0);
                // This activity is passed in as the listener, so item clicks come back to the
                // callbacks below.
                oneAdapter = new PersonnelListOneAdapter(PersonnelScreenActivity.this, bean.getContent(), PersonnelScreenActivity.this);
                personnel_list1.setAdapter(oneAdapter);
            }
        });
    }

    @Override
    public void onOneItemClick(int postiton) {
        //记录当前点击的item
        updataListView(postiton);
        personnel_list2.setVisibility(View.VISIBLE);
        // Level three is hidden until a level-two item is clicked, because its old rows belong to
        // the previous parent.
        personnel_list3.setVisibility(View.GONE);
        personnelOneId = bean.getContent().get(postiton).getId();
        personnelOneName = bean.getContent().get(postiton).getName();
        // Clearing deeper picks keeps the result consistent. For example, after picking level-one
        // item 0 and its child 1, clicking item 2 drops that child's id and name, which belonged
        // to item 0.
        personnelTwoId = "0";
        personnelTwoName = "";
        personnelThreeId = "0";
        personnelThreeName = "";
        positionone = postiton;
        personnel_list2.setDividerHeight(0);
        twoAdapter = new PersonnelListTwoAdapter(PersonnelScreenActivity.this, bean.getContent().get(positionone).getChildren(), PersonnelScreenActivity.this);
        personnel_list2.setAdapter(twoAdapter);
    }

    @Override
    public void onItemClick(int position) {
        //记录当前点击的item
        updataListViewTwo(position);
    }

    @Override
    public void onThreeItemClick(int position) {
        //记录当前点击的item
        updateListViewThree(position);
        // positionone and positiontwo must still point at the parents of the list shown. They are
        // updated whenever levels one and two are clicked, which rebuilds the lower lists.
        personnelThreeId = bean.getContent().get(positionone).getChildren().get(positiontwo).getChildren().get(position).getId();
        personnelThreeName = bean.getContent().get(positionone).getChildren().get(positiontwo).getChildren().get(position).getName();
    }

    //更新listview
    private void updataListView(int position) {
        oneAdapter.setSelectPosition(position);
        oneAdapter.notifyDataSetChanged();
    }

    //更新listview
    private void updataListViewTwo(int postion) {
        twoAdapter.setSelectPosition(postion);
        twoAdapter.notifyDataSetChanged();
        // The child is looked up under positionone, which the last level-one click set.
        personnelTwoId = bean.getContent().get(positionone).getChildren().get(postion).getId();
        personnelTwoName = bean.getContent().get(positionone).getChildren().get(postion).getName();
        personnelThreeId = "0";
        personnelThreeName = "";
        // Saved for the level-three lookup in onThreeItemClick.
        positiontwo = postion;
        personnel_list3.setDividerHeight(0);
        threeAdapter = new PersonnelThreeAdapter(PersonnelScreenActivity.this, bean.getContent().get(positionone).getChildren().get(positiontwo).getChildren(), PersonnelScreenActivity.this);
        personnel_list3.setAdapter(threeAdapter);
        personnel_list3.setVisibility(View.VISIBLE);
    }

    //更新listview
    private void updateListViewThree(int postion) {
        threeAdapter.setSelectPosition(postion);
        threeAdapter.notifyDataSetChanged();
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, with repeat count 0, finishes the screen, and it sets no
        // result. Repeats from holding the key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
