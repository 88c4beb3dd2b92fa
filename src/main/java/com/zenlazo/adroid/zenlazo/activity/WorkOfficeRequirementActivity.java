/*
 * Lets the user edit the job-requirement text, with a live character count capped at 500, and
 * returns it. The starting text comes from launch extras: requiredName when requiredId is "1",
 * otherwise required. Confirming returns the text under "required" with RESULT_OK, and refuses to
 * do so when the box is empty. The back icon asks for confirmation in a dialog before leaving,
 * while the hardware back key closes at once without a result.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;

/**
 * 说明：选择职位要求
 */
public class WorkOfficeRequirementActivity extends Activity {
    private ImageView work_offce_back;// 返回
    private EditText work_offce_content;// 内容
    private TextView work_offce_determine;// 确定
    private TextView work_office_intodue_Number;
    /**
     * Read from the launching Intent; requiredId must be present, because equals is called on it
     * below.
     */
    private String requiredName, requiredId, required;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_office_requirement_activity);
        requiredName = getIntent().getStringExtra("requiredName");
        requiredId = getIntent().getStringExtra("requiredId");
        required = getIntent().getStringExtra("required");

        work_offce_determine = findViewById(R.id.work_offce_determine);
        work_offce_back = findViewById(R.id.work_offce_back);
        work_offce_content = findViewById(R.id.work_offce_content);
        work_office_intodue_Number = findViewById(R.id.work_office_intodue_Number);

        // LengthFilter also trims pasted or preset text, so the counter never shows more than 500.
        work_offce_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // The watcher is attached before the setText calls below, so the preset text also updates
        // the counter.
        work_offce_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() is the full current length, not the size of the last change. Typing
                // one letter into "ab" shows 3.
                work_office_intodue_Number.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // For example, requiredId "1" shows requiredName; any other id, such as "2", shows
        // required.
        if (requiredId.equals("1")){
            work_offce_content.setText(requiredName);
        }else {
            work_offce_content.setText(required);
        }

        work_offce_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button's listener is empty, so choosing it only leaves the user on
                // this screen; the positive button discards the edit by finishing.
                new AlertDialog(WorkOfficeRequirementActivity.this).builder()
                        .setTitle("友情提示")
                        .setMsg("返回后,您填写的信息将不会保存")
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
        });

        work_offce_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces is accepted
                // and returned.
                if (work_offce_content.getText().toString().equals("")){
                    Toast.makeText(WorkOfficeRequirementActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("required",work_offce_content.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back icon, the key skips the confirmation dialog and finishes with no result
        // set.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
