/*
 * Lets the user search companies by name as they type and pick one, or go on to create a new one.
 * Every text change updates the character counter and toggles the create row, whose label mirrors
 * the typed name. It also posts the keyword to company/companysearch. The response either hides
 * the results or rebuilds the grid adapter from the parsed list. compandSearch holds the latest
 * parsed result and is what a grid click indexes into. Both the grid click and the row click pass
 * biaoshi onward and then finish this screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CompandSearchGridViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanySearch;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：招聘企业搜索
 */
public class MyRecruitSecondStepActivity extends Activity {
    private EditText recruit_phone_Name;//企业全名

    private CompanySearch compandSearch;//搜索的得到的集合
    private GridView my_recruit_gv;//表格
    private CompandSearchGridViewAdapter compandSearchAdapter;//搜索的适配器
    /**
     * Read from the launching intent and forwarded unchanged to whichever next screen is opened.
     */
    private String biaoshi;
    private TextView surplus;//显示已输入的字数
    private RelativeLayout my_recruit_rl;//后边跳转未注册的企业
    private TextView my_recruit_text;//要跳转的内容
    private View my_recruit_view;//中间的线
    private TitleView view_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which is why it is the first
        // call here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recruit_second_step_activity);

        biaoshi = getIntent().getStringExtra("biaoshi");
        init();
        my_recruit_gv.setOnItemClickListener(gvClickLis);
        recruit_phone_Name.addTextChangedListener(textWatcher);
        my_recruit_rl.setOnClickListener(rlClickLis);
        view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //初始化控件
    private void init() {
        my_recruit_gv = (GridView) findViewById(R.id.my_recruit_gv);
        recruit_phone_Name = (EditText) findViewById(R.id.recruit_phone_Name);
        surplus = (TextView) findViewById(R.id.surplus);
        my_recruit_rl = (RelativeLayout) findViewById(R.id.my_recruit_rl);
        my_recruit_text = (TextView) findViewById(R.id.my_recruit_text);
        my_recruit_view = findViewById(R.id.my_recruit_view);
        view_title = (TitleView) findViewById(R.id.view_title);
    }

    //列表点击事件
    AdapterView.OnItemClickListener gvClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyRecruitSecondStepActivity.this, MyRecruitThirdStepActivity.class);
            // The position indexes compandSearch's content list. The adapter and compandSearch are
            // always replaced together from the same response, so the index matches the list on
            // screen.
            intent.putExtra("companyId", compandSearch.getContent().get(position).getCompany_id());
            intent.putExtra("biaoshi", biaoshi);
            startActivity(intent);
            // finish removes this search screen from the back stack, so leaving the next screen
            // returns past it.
            finish();
        }
    };

    //后边的控件点击事件
    View.OnClickListener rlClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到新的activity
            Intent intent = new Intent(MyRecruitSecondStepActivity.this, NewlyBuildCompanyActivity.class);
            intent.putExtra("biaoshi", biaoshi);
            startActivity(intent);
            finish();

        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //内容改变之前调用的方法
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //内容改变时实时调用的方法
            surplus.setText(s.length() + "");
            // Empty text hides the create row and divider but leaves the grid as it was; only an
            // empty search response hides the grid.
            if (recruit_phone_Name.getText().toString().equals("")) {
                my_recruit_rl.setVisibility(View.GONE);
                my_recruit_view.setVisibility(View.GONE);
            } else {
                my_recruit_rl.setVisibility(View.VISIBLE);
                my_recruit_view.setVisibility(View.VISIBLE);
                // Re-shows the grid in case an earlier empty response hid it.
                my_recruit_gv.setVisibility(View.VISIBLE);
                my_recruit_text.setText(recruit_phone_Name.getText().toString());
            }
            // A request is sent on every change, including when the field becomes empty. Only the
            // response for the text currently in the field updates the screen.
            HttpCompanySearch();
        }

        @Override
        public void afterTextChanged(Editable s) {
            //内容改变之后调用的方法
        }
    };

    //搜索的网络请求
    public void HttpCompanySearch() {
        // The keyword is wrapped in a JSON object and sent as the string value of the search form
        // field. It goes alongside the stored user_id and token, which are empty strings when not
        // stored.
        JSONObject json = new JSONObject();
        final String keyword = recruit_phone_Name.getText().toString();
        try {
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = OkGo.post(MyApplication.URL + "company/companysearch")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("search", json.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!keyword.equals(recruit_phone_Name.getText().toString())) {
                    return;
                }

                Gson gson = new Gson();

                Object object = JSON.parseObject(s).get("content");

                JSON.parseObject(s).getInteger("error");

                // A missing content field or an empty-string content counts as no results. The
                // grid is then hidden; the create row and divider stay shown while the field
                // holds text.
                if (object == null || object.equals("")) {
                    my_recruit_rl.setVisibility(keyword.equals("") ? View.GONE : View.VISIBLE);
                    my_recruit_view.setVisibility(keyword.equals("") ? View.GONE : View.VISIBLE);
                    my_recruit_gv.setVisibility(View.GONE);
                } else {
                    // The body is parsed again with Gson into CompanySearch, and a fresh adapter
                    // replaces the previous one on each successful response.
                    compandSearch = gson.fromJson(s, CompanySearch.class);
                    compandSearchAdapter = new CompandSearchGridViewAdapter(MyRecruitSecondStepActivity.this, compandSearch.getContent());
                    my_recruit_gv.setAdapter(compandSearchAdapter);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press (repeat count 0), back finishes the screen and consumes the event;
        // held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
