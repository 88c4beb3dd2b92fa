/*
 * Edits a company's representative works text and saves it to the server. The text arrives
 * pre-filled through the "compant_works" intent extra, and a watcher keeps a live character count
 * beside it. The title bar's right button posts the text to company/companyupdate with type
 * "works"; on success it returns RESULT_OK with a "success" extra and finishes. The title bar's
 * back arrow asks for confirmation before discarding edits, while the hardware back key finishes
 * at once.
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
 * 企业代表作编辑
 */

public class CompanyRepresentativeWorksActivity extends Activity {
    private EditText company_representative_works;
    private TitleView titleView;
    private TextView tvLenght;
    /**
     * Initial text from the launching intent; it is copied into the editor only after the watcher
     * is attached.
     */
    private String compant_works;
    private CompanyUpdate companyUpdate;//企业保存信息
    private CompanyInformation companyInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_representative_works_activity);
        // Read before init because init puts this value into the editor.
        compant_works = getIntent().getStringExtra("compant_works");
        init();
        titleView.setOnRightClickListenter(rightClickLis); //右侧按钮点击事件
        titleView.setOnLeftClickListenter(leftClickLis);//左侧返回
    }

    private void init() {
        titleView = (TitleView) findViewById(R.id.view_title);
        tvLenght = (TextView) findViewById(R.id.self_intodue_Number);
        company_representative_works = (EditText) findViewById(R.id.company_representative_works);
        company_representative_works.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length in characters; e.g. "abc" shows 3.
                int number = s.length();
                tvLenght.setText(""+number+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached first, so setting the text here also sets the counter to the
        // pre-filled length.
        company_representative_works.setText(compant_works);
    }

    //点击事件-保存按钮
    View.OnClickListener rightClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HttpCompanyPreservation();
        }
    };

    //点击事件-返回
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog's positive button discards edits by finishing without a result; the
            // negative button leaves the screen as it is.
            new AlertDialog(CompanyRepresentativeWorksActivity.this)
                    .builder().setTitle("友情提示")
                    .setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        }
    };

    //按键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // 进行操作
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 企业编辑-保存代表作
     */
    public void HttpCompanyPreservation() {
        // The save request sends the full editor text with type "works" and the stored
        // credentials, which default to empty strings.
        OkGo.post(MyApplication.URL + "company/companyupdate")//
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("type", "works")
                .params("company_works", company_representative_works.getText().toString())//代表作
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // The whole response is mapped to CompanyUpdate; only its error, content
                        // and message fields are used here.
                        companyUpdate = gson.fromJson(s, CompanyUpdate.class);
                        // Success requires both error 0 and an empty content string; e.g. error 0
                        // with non-empty content is treated as failure, and the screen stays open
                        // with the server message.
                        if (companyUpdate.getError() == 0 && companyUpdate.getContent().equals("")) {
                            Toast.makeText(CompanyRepresentativeWorksActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            //把返回数据存入Intent
                            intent.putExtra("success", "成功");
                            //设置返回数据
                            CompanyRepresentativeWorksActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(CompanyRepresentativeWorksActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
