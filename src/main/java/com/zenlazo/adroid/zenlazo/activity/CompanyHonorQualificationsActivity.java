/*
 * Edits a company's honor and qualification text and saves it to the server. The starting text
 * arrives in the "honor_html" extra, and a live counter shows the field's character count. The
 * title bar's right button posts the text, with the stored user id and token, under type "honor".
 * A successful save returns RESULT_OK with "honor" set to "5" and closes the screen. The title's
 * left button asks for confirmation before discarding, while the hardware back key closes at once.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.CompanyUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 荣誉资质
 */
public class CompanyHonorQualificationsActivity extends Activity {
    private TitleView titleView;
    private EditText company_honor_context;
    private TextView company_honor_Number;
    private CompanyInformation companyInformation;
    private CompanyUpdate companyUpdate;
    /**
     * Initial text from the launching intent; null when the extra is absent.
     */
    private String honor_html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_honor_qualifications_activity);
        honor_html = getIntent().getStringExtra("honor_html");

        init();

        titleView.setOnRightClickListenter(rightOnClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);

        // The watcher is attached before the initial setText below, so the counter already shows
        // the loaded text's length; for a 120-character text it reads 120.
        company_honor_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                company_honor_Number.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A null extra leaves the field empty, since TextView treats null text as empty.
        company_honor_context.setText(honor_html);



    }

    private void init() {
        titleView = (TitleView) findViewById(R.id.view_title);
        company_honor_context = (EditText) findViewById(R.id.company_honor_context);
        company_honor_Number = (TextView) findViewById(R.id.company_honor_Number);

    }

    /**
     * Sends the field's current text, not the original extra, so the edited text is what gets
     * posted. Missing preferences fall back to empty strings for the user id and token.
     */
    public void HttpCompanyHonor() {
        OkGo.post(MyApplication.URL + "company/companyupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("type", "honor")
                .params("company_honor", company_honor_context.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        companyUpdate = gson.fromJson(s, CompanyUpdate.class);
                        // Success needs both an error code of 0 and empty content. Any other
                        // response only shows the server message and keeps the screen open, so the
                        // text can be edited and sent again.
                        if (companyUpdate.getError() == 0 && companyUpdate.getContent().equals("")) {
                            Toast.makeText(CompanyHonorQualificationsActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("honor", "5");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            Toast.makeText(CompanyHonorQualificationsActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The negative button does nothing further, so only the positive button leaves the
            // screen and drops the typed text.
            new AlertDialog(CompanyHonorQualificationsActivity.this).builder().setTitle("友情提示").setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setPositiveButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    };




    View.OnClickListener rightOnClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpCompanyHonor();

        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title's left button, the back key skips the discard prompt; only its first,
        // non-repeated event closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
