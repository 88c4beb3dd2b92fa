/*
 * Shows the details of one company chosen on the search screen and confirms it for the user.
 * onCreate reads companyId and biaoshi from the intent and wires the views. It then immediately
 * posts company/companyinfo to fill the six text fields. The confirm button posts
 * company/companyconfirm with the same id and shows the server message. It writes the returned
 * short name into a static field of one of two other activities, chosen by biaoshi, before
 * closing. No activity result is set; the short name travels only through that static field.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyConfirm;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Des：企业确认页面：企业搜索出的结果
 */
public class MyRecruitThirdStepActivity extends Activity {
    /**
     * Company id passed from the search screen; it is sent as the id parameter of both requests.
     */
    private String companyId;
    private CompanyInformation companyInformation;
    private CompanyConfirm companyConfirm;
    //控件
    private TextView my_recruit_third_step_FullName;//全称
    private TextView my_recruit_third_step_ShortName;//简称
    private TextView my_recruit_third_step_TypeName;//单位类型
    private TextView my_recruit_third_step_IndustryName;//行业
    private TextView my_recruit_third_step_SizeName;//人数
    private TextView my_recruit_third_step_CityName;//所在城市
    private TextView my_recruit_third_step_Determine;//确定
    private ImageView my_recruit_back;
    /**
     * Picks which activity's static field receives the confirmed short name: "1" selects
     * MyRecruitFirstStepActivity, and any other value selects EnterPriseUserActivity.
     */
    private String biaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recuit_third_step_activity);

        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        biaoshi = intent.getStringExtra("biaoshi");
        init();
        // init must already have run because the success callback writes into the text views it
        // looks up.
        HttpCompanyInfo();
        my_recruit_third_step_Determine.setOnClickListener(determineClickLis);
        my_recruit_back.setOnClickListener(backClickLis);
    }

    private void init() {
        /**
         * 控件初始化
         */
        my_recruit_third_step_Determine = (TextView) findViewById(R.id.my_recruit_third_step_Determine);
        my_recruit_third_step_FullName = (TextView) findViewById(R.id.my_recruit_third_step_FullName);
        my_recruit_third_step_ShortName = (TextView) findViewById(R.id.my_recruit_third_step_ShortName);
        my_recruit_third_step_TypeName = (TextView) findViewById(R.id.my_recruit_third_step_TypeName);
        my_recruit_third_step_IndustryName = (TextView) findViewById(R.id.my_recruit_third_step_IndustryName);
        my_recruit_third_step_SizeName = (TextView) findViewById(R.id.my_recruit_third_step_SizeName);
        my_recruit_third_step_CityName = (TextView) findViewById(R.id.my_recruit_third_step_CityName);
        my_recruit_back = (ImageView) findViewById(R.id.my_recruit_back);
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //确定按钮的点击事件
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpCompanyConfirm();
        }
    };

    public void HttpCompanyInfo() {
        PostRequest request = OkGo.post(MyApplication.URL + "company/companyinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("id", companyId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();

                // The message is read up front so it can be shown when the server returns error 1.
                Object message = JSON.parseObject(s).get("message");

                // getInteger's result is unboxed, so the response must contain an error field. A
                // value of 1 shows the message, opens LoginHomeActivity and closes this screen.
                // Any other value is treated as success.
                int error = (int) JSON.parseObject(s).getInteger("error");
                if (error==1){
                    Toast.makeText(MyRecruitThirdStepActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyRecruitThirdStepActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // The same body is parsed again with Gson into CompanyInformation, and each
                    // field of its content object fills one text view.
                    companyInformation = gson.fromJson(s, CompanyInformation.class);
                    my_recruit_third_step_FullName.setText(companyInformation.getContent().getFull_name());
                    my_recruit_third_step_ShortName.setText(companyInformation.getContent().getShort_name());
                    my_recruit_third_step_TypeName.setText(companyInformation.getContent().getType_name());
                    my_recruit_third_step_IndustryName.setText(companyInformation.getContent().getIndustry_name());
                    my_recruit_third_step_SizeName.setText(companyInformation.getContent().getSize_name());
                    my_recruit_third_step_CityName.setText(companyInformation.getContent().getCity_name());
                }
            }
        });
    }

    //网络请求确定
    public void HttpCompanyConfirm() {
        PostRequest request = OkGo.post(MyApplication.URL + "company/companyconfirm")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("id", companyId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The confirm response is parsed into CompanyConfirm and its message is shown
                // whatever the outcome; error 1 opens LoginHomeActivity and closes this screen.
                companyConfirm = gson.fromJson(s, CompanyConfirm.class);
                Toast.makeText(MyRecruitThirdStepActivity.this, companyConfirm.getMessage(), Toast.LENGTH_SHORT).show();
                if (Integer.valueOf(1).equals(JSON.parseObject(s).getInteger("error"))) {
                    Intent intent = new Intent(MyRecruitThirdStepActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                // biaoshi must have been supplied by the launching screen, since equals is called
                // on it.
                if (biaoshi.equals("1")){
                    // A static field outlives this activity, so the value stays until it is
                    // overwritten or the process ends.
                    MyRecruitFirstStepActivity.shortName = companyConfirm.getShort_name();
                    finish();
                }else{
                    EnterPriseUserActivity.shoreName = companyConfirm.getShort_name();
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press, back finishes the screen and consumes the event; held-key repeats go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
