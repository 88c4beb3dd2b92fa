/*
 * Lets the user pick skill tags from the list served by common/jobtaglist and returns the choice
 * to the caller. The grid adapter reports each change through onItem, which stores the latest tag
 * ids and count. The confirm button puts those two values into a result intent with RESULT_OK and
 * closes the screen. Back, through either the back image or the back key, finishes without setting
 * a result, so the caller gets RESULT_CANCELED.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.SkillsRequiredGridViewAdpter;
import com.zenlazo.adroid.zenlazo.entity.CustomerTagList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 技能要求
 */
public class SkillsRequiredActivity extends Activity implements SkillsRequiredGridViewAdpter.OnItemClicListenenr{
    private TextView skills_required_determine;
    private GridView skills_required_gv;
    private CustomerTagList customerTagList;
    private SkillsRequiredGridViewAdpter requiredGridViewAdpter;
    /**
     * sizeContent and valueId hold the values last reported by onItem. If confirm is pressed
     * before any report, they are 0 and null.
     */
    private int sizeContent;
    private String valueId;
    private ImageView skills_required_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skills_required_activity);
        init();
        HttpCustomerTagList();
        skills_required_back.setOnClickListener(backClickLis);
        skills_required_determine.setOnClickListener(determineClickLis);
    }

    private void init(){
        skills_required_determine = (TextView)findViewById(R.id.skills_required_determine);
        skills_required_gv = (GridView)findViewById(R.id.skills_required_gv);
        skills_required_back = (ImageView)findViewById(R.id.skills_required_back);
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener  determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The count is sent as a string, so three selected tags arrive as "3".
            intent.putExtra("size",String.valueOf(sizeContent));
            intent.putExtra("valueId",valueId);
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    //获取技能标签列表
    public void HttpCustomerTagList(){
        // The tag list is requested without user_id or token.
        OkGo.get(MyApplication.URL+"common/jobtaglist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerTagList = gson.fromJson(s,CustomerTagList.class);
                        // The activity is both the context and the listener, so selection changes
                        // in the grid come back to onItem.
                        requiredGridViewAdpter = new SkillsRequiredGridViewAdpter(SkillsRequiredActivity.this,customerTagList.getContent(),SkillsRequiredActivity.this);
                        skills_required_gv.setAdapter(requiredGridViewAdpter);
                    }
                });
    }

    @Override
    public void onItem(String valueId, int sizeList) {
        this.valueId = valueId;
        this.sizeContent = sizeList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is consumed and closes the screen.
        // Repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
