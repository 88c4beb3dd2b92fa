/*
 * An edit screen for one name, capped at 20 characters, with a live character count. onCreate
 * reads "PsitionName" and "PsitionId" from the intent, and initView picks the heading from
 * PsitionId. The filter, text watcher and click listeners are then attached, and only after that
 * is the initial text set. Confirm returns non-empty text as "positionName" with RESULT_OK. The
 * title-bar back button asks for confirmation before discarding, while the hardware back key
 * closes straight away.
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

//职位名称页面
public class PositionNameActivity extends Activity {
   private ImageView position_name_back;
   private TextView  position_name_determine,position_name_number,position_title;
   private EditText  position_name;
   private String PsitionName,PsitionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_name_activity);
        PsitionName = getIntent().getStringExtra("PsitionName");
        // PsitionId must be present, because initView calls equals on it.
        PsitionId = getIntent().getStringExtra("PsitionId");
        initView();
       //设置最大字符数为20
        position_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Attached before the prefilled name is set below, so the counter also shows that name's
        // length.
        position_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() is the full length after the change, e.g. typing a third character
                // shows "3"; the 20-character filter keeps this at 20 or less.
                position_name_number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        position_name_back.setOnClickListener(backClickLis);
        position_name_determine.setOnClickListener(determineClickLis);
        // setText runs through the length filter, so a prefilled name longer than 20 characters is
        // cut to 20.
        position_name.setText(PsitionName);
    }
    /*
    * 初始化
    * */
    private void initView() {
                    position_name_back = (ImageView) findViewById(R.id.position_name_back);
                    position_name_determine = (TextView) findViewById(R.id.position_name_determine);
                    position_name_number = (TextView) findViewById(R.id.position_name_number);
                    position_name = (EditText) findViewById(R.id.position_name);
                    position_title = (TextView) findViewById(R.id.position_title);
                // "1" selects the job-name heading; any other value selects the notice-name
                // heading.
                if (PsitionId.equals("1")){
                    position_title.setText("职位名称");
                }else {
                    position_title.setText("通告名称");
                }
    }
    /*
    * 返回监听
    * */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The "点错了" handler does nothing itself. Only "放弃" finishes, and it sets no result, so
            // the caller receives RESULT_CANCELED.
            new AlertDialog(PositionNameActivity.this).builder()
                    .setTitle("友情提示")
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
    /*
    * 确定按钮监听
    * */
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                  // Only an exactly empty string is rejected; text made only of spaces is accepted
                  // and returned.
                  if (position_name.getText().toString().equals("")){
                      Toast.makeText(PositionNameActivity.this, "内容不能为空",Toast.LENGTH_SHORT).show();
                  }else {
                      Intent intent = new Intent();
                      intent.putExtra("positionName",position_name.getText().toString());
                      setResult(RESULT_OK,intent);
                      finish();
                  }
        }
    };

    /**
     * 重写手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title-bar back button, the hardware back key skips the confirmation dialog
        // and discards the input directly.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
