/*
 * Edits a company's one-line brief and its longer description, prefilled from the "brief" and
 * "company_desc" extras, and saves both to the server. A character counter tracks only the
 * description field. The title's right button posts both texts, with the stored user id and token,
 * under type "desc". A response with error 0 and empty content returns RESULT_OK with "message"
 * set to "1" and closes; any other response only shows the server message. The left title button
 * confirms before discarding edits, while the hardware back key closes without asking.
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

public class CompanyIntroduceActivity extends Activity {
    /**
     * The sentence field holds the brief and the content field holds the full description; only
     * the content field drives the counter.
     */
    private EditText company_introduce_sentence, company_introduce_content;
    private TitleView titleView;
    private TextView company_introduc_Number;
    private CompanyInformation companyInformation;
    private String brief;
    private String company_desc;
    private CompanyUpdate companyUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_introduce_activity);
        brief = getIntent().getStringExtra("brief");
        company_desc = getIntent().getStringExtra("company_desc");
        init();

        titleView.setOnRightClickListenter(rightClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);

        // Registered before the initial setText calls, so the counter starts at the loaded
        // description's length, for example 250 for a 250-character description.
        company_introduce_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                company_introduc_Number.setText(s.length() + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        company_introduce_sentence.setText(brief);
        // A missing extra gives null, which leaves that field empty.
        company_introduce_content.setText(company_desc);

    }

    public void init() {
        company_introduce_sentence = (EditText) findViewById(R.id.company_introduce_sentence);
        company_introduce_content = (EditText) findViewById(R.id.company_introduce_content);
        titleView = (TitleView) findViewById(R.id.view_title);
        company_introduc_Number = (TextView) findViewById(R.id.company_introduc_Number);
    }


    /**
     * Posts whatever the two fields hold now. The brief and the description are always sent
     * together, so editing one still resends the other.
     */
    public void HttpCompanyPreservation() {
        OkGo.post(MyApplication.URL + "company/companyupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("type", "desc")
                .params("brief", company_introduce_sentence.getText().toString())
                .params("company_desc", company_introduce_content.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        companyUpdate = gson.fromJson(s, CompanyUpdate.class);
                        // Both checks must pass for a save to count; otherwise the screen stays
                        // open with the typed text so the save can be retried.
                        if (companyUpdate.getError() == 0 && companyUpdate.getContent().equals("")) {
                            Toast.makeText(CompanyIntroduceActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("message", "1");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            Toast.makeText(CompanyIntroduceActivity.this, companyUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    View.OnClickListener rightClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpCompanyPreservation();
        }
    };

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button closes the screen; the negative one does nothing further
            // and keeps the edits.
            new AlertDialog(CompanyIntroduceActivity.this).builder().setTitle("友情提示").setMsg("返回后,您填写的信息将不会保存")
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press finishes the screen directly, skipping the discard prompt that
        // the left title button shows; repeats and other keys go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
