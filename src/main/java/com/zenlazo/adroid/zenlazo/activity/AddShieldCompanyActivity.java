/*
 * Lets the user type a company name of at most 30 characters, shows its current length live, and
 * posts it with the stored user_id and token to the member/userblackadd endpoint. onCreate binds
 * the views through initView before it attaches the listeners and the length filter, because those
 * calls need the view fields. The reply body is parsed with Gson into UserBlackAdd. Error 0 with
 * an empty content string shows the server message in a dialog whose button closes the page. Error
 * 1 with code "12003" shows the message in a dialog that leaves the page open, and any other reply
 * shows nothing.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.UserBlackAdd;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：添加屏蔽公司 Activity
 */

public class AddShieldCompanyActivity extends Activity{


    // 顶部栏返回按钮
    private ImageView add_shield_back;

    // 顶部栏保存按钮
    private TextView add_shield_preservation;

    // 字数显示器
    private TextView add_shield_number;

    // 编辑框
    private EditText add_shield_edit;

    // bean 类
    private UserBlackAdd userBlackAdd;




    // 返回按钮监听
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 保存按钮监听
    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpUserBlackAdd();
        }
    };

    // 编辑框输入字数监听
    private TextWatcher editClickLis = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(
                CharSequence s, int start, int before,
                int count
        ) {
        // The length is read after the change. The 30-character filter keeps it between 0 and 30,
        // so typing a fifth character shows 5.
        int num=s.length();
            // Appending "" turns the count into a String, because TextView.setText(int) would
            // treat the number as a string resource id.
            add_shield_number.setText(num+"");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_shield_company_activity);

        // The four view fields are null until initView runs, so it must come before the listener
        // and filter calls below.
        initView();
        add_shield_back.setOnClickListener(backClickLis);
        add_shield_preservation.setOnClickListener(preservationClickLis);
        // From here on, every edit, including pasted text and deletions, refreshes the counter.
        add_shield_edit.addTextChangedListener(editClickLis);

        // 限制输入字数最多30个
        add_shield_edit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });
    }


    /**
     * Looks up the views by id in the layout set by setContentView, so it is only valid after that
     * call.
     */
    private void initView(){
        add_shield_back = (ImageView) findViewById(R.id.add_shield_back);
        add_shield_preservation = (TextView) findViewById(R.id.add_shield_preservation);
        add_shield_number = (TextView) findViewById(R.id.add_shield_number);
        add_shield_edit = (EditText) findViewById(R.id.add_shield_edit);
    }


    // 添加屏蔽公司接口
    private void HttpUserBlackAdd() {
        ((PostRequest) OkGo.post(MyApplication.URL+"member/userblackadd").
                params("user_id", PreferenceUtils.getPrefString(AddShieldCompanyActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(AddShieldCompanyActivity.this, "token", ""))
                .params("black_name", add_shield_edit.getText().toString()))
                .execute(new StringCallback() {
                    // The raw response body arrives here as s and drives the two checks below.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The user may have left the page before the reply came; no dialog then.
                        if (isFinishing()) {
                            return;
                        }
                        // Gson maps the JSON body onto the UserBlackAdd fields. Its error,
                        // content, code and message getters decide which dialog appears.
                        Gson gson = new Gson();
                        userBlackAdd = gson.fromJson(s, UserBlackAdd.class);

                        // Success needs both error 0 and an empty content string. An error-0 reply
                        // with any other content matches neither branch and shows no dialog.
                        if (userBlackAdd.getError() == 0 && userBlackAdd.getContent().equals("")) {

                            // 弹出添加成功提示框，确定后关闭页面
                            new AlertDialog(AddShieldCompanyActivity.this).builder()
                                    .setMsg(userBlackAdd.getMessage())
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming the success dialog closes this page, so
                                            // the name is saved only once from this screen.
                                            finish();

                                        }
                                    }).show();
                        }

                        // This is a separate if, but a reply cannot have error 0 and error 1 at
                        // once, so at most one dialog appears per reply.
                        if (userBlackAdd.getError() == 1&&userBlackAdd.getCode().equals("12003")) {

                            // 弹出错误提示框
                            new AlertDialog(AddShieldCompanyActivity.this).builder()
                                    .setMsg(userBlackAdd.getMessage())
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        // The handler is empty, so the page stays open with the
                                        // typed name, and the user can change it and save again.
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }

                    }
                });

    }
}
