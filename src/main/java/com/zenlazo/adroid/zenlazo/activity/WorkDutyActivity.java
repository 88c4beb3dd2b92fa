/*
 * Edits a job-duties text and returns it to the caller. The Intent extra dutiesId picks whether
 * the editor is prefilled from dutiesName ("1") or from duties. Input is capped at 500 characters,
 * with a live character count. Confirming non-empty text returns it under "duties" with RESULT_OK.
 * The back arrow asks before discarding, while the hardware back key closes at once.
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

//岗位职责
public class WorkDutyActivity extends Activity {
    private EditText work_duty_text;
    private TextView work_duty_determine, work_duty_Number;//确定,已经输入
    private ImageView work_duty_back;//返回

    private String dutiesId,dutiesName,duties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_duty_activity);
        dutiesId=getIntent().getStringExtra("dutiesId");
        dutiesName=getIntent().getStringExtra("dutiesName");
        duties=getIntent().getStringExtra("duties");
        init();
        // Only the exact value "1" selects dutiesName; anything else prefills from duties.
        if(dutiesId.equals("1")){
            // The watcher added in init is already attached, so this prefill also updates the
            // character counter.
            work_duty_text.setText(dutiesName);
        }else {
            work_duty_text.setText(duties);
        }
        work_duty_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so whitespace-only input is accepted.
                if(work_duty_text.getText().toString().equals("")){
                    Toast.makeText(WorkDutyActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("duties",work_duty_text.getText().toString());
                    // The caller receives this in onActivityResult under the key "duties".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        work_duty_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving. The negative handler does nothing, keeping
                // the screen open, and the positive one finishes without a result, so the caller
                // sees RESULT_CANCELED.
                new AlertDialog(WorkDutyActivity.this).builder().setTitle("友情提示").setMsg("返回后,您填写的信息将不会保存").setNegativeButton("点错了", new View.OnClickListener() {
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
    }
    /**
     * 初始化控件
     */
    private void init() {
        work_duty_determine = (TextView) findViewById(R.id.work_duty_determine);
        work_duty_back = (ImageView) findViewById(R.id.work_duty_back);
        work_duty_text = (EditText) findViewById(R.id.work_duty_text);
        work_duty_Number = (TextView) findViewById(R.id.work_duty_Number);
        // LengthFilter cuts off typed or pasted text beyond 500 characters, so the counter never
        // exceeds 500.
        work_duty_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        work_duty_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length after every change, not the size of the edit.
                work_duty_Number.setText(s.length()+ "");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * 物理按键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back arrow, the hardware back key closes immediately with no confirmation and
        // no result.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
