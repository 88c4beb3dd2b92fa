/*
 * Shows read-only details of the company whose id is stored in preferences under "company_id".
 * init binds the six text fields and then starts the request, so the views exist before the
 * response can fill them. The response sets the full name, short name, type, industry, size and
 * city. The title's left button and the back key both close the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公司信息
 *
 */
public class CompanyInformationPromptActivity extends Activity {
    private TitleView company_view_title;
    private TextView company_full_name;//公司全称
    private TextView company_abbreviation;//公司简称
    private TextView company_type;//公司类型
    private TextView company_industry;//公司行业
    private TextView company_scale;//公司规模
    private TextView company_city;//所在城市

    /**
     * Holds the last parsed detail response.
     */
    private CompanyDetail companyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_information_prompt_activity);
        init();
        // The left title button closes the screen without any prompt, since nothing here is
        // editable.
        company_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }


    private void init() {
        company_view_title = (TitleView) findViewById(R.id.company_view_title);
        company_full_name = (TextView) findViewById(R.id.company_full_name);
        company_abbreviation = (TextView) findViewById(R.id.company_abbreviation);
        company_type = (TextView) findViewById(R.id.company_type);
        company_industry = (TextView) findViewById(R.id.company_industry);
        company_scale = (TextView) findViewById(R.id.company_scale);
        company_city = (TextView) findViewById(R.id.company_city);
        // Starting the request at the end of init guarantees every field above is bound before
        // onSuccess writes to it.
        HttpComanyDetails();
    }

    public void HttpComanyDetails(){
        // With no stored id, the default empty string is posted as the id.
        OkGo.post(MyApplication.URL + "company/companydetail")
                .params("id", PreferenceUtils.getPrefString(this, "company_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyDetail = gson.fromJson(s, CompanyDetail.class);

                        company_full_name.setText(companyDetail.getContent().getFull_name());
                        company_abbreviation.setText(companyDetail.getContent().getShort_name());
                        company_type.setText(companyDetail.getContent().getType_name());
                        company_industry.setText(companyDetail.getContent().getIndustry_name());
                        company_scale.setText(companyDetail.getContent().getSize_name());
                        // This screen shows the city name, whereas CompanyInformationActivity puts
                        // the province name in its city field.
                        company_city .setText(companyDetail.getContent().getCity_name());

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key event finishes the screen and is consumed; repeats and other keys
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
