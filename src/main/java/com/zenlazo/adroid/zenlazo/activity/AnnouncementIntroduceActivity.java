/*
 * Edits an announcement text of up to 500 characters and returns it to the caller. The Intent
 * extras choose the starting text, and a counter shows the current length as the user types. The
 * confirm button returns the text under "announceContent" with RESULT_OK and closes. The back
 * arrow asks before discarding the text, while the hardware back key closes without asking and
 * without setting a result.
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

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;

public class AnnouncementIntroduceActivity extends Activity {
    //控件
    private ImageView    work_offce_back;   // 返回
    private TextView     announct_offce_determine, announct_intodue_Number;
    private EditText     announct_editText;

    //上个界面传来的值
    private String introId, introName, intro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_introduce_activity);
        //接收上个界面的值
        Intent intent =getIntent();
        // introId decides the starting text: "1" starts from introName, and any other value starts
        // from intro.
        intro         =intent.getStringExtra("intro");          //简介传来的
        introId       =intent.getStringExtra("introId");        //判断标记
        introName     =intent.getStringExtra("introName");      // 名字

        init();
        //设置监听
        work_offce_back.setOnClickListener(leftClickLis);
        announct_offce_determine.setOnClickListener(announctDeterClickLis);

        //限制输入长度
        announct_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                //动态显示监听
        announct_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is added before the starting text is set, so the counter already
                // shows that text's length when the screen opens. For example, a 120-character
                // intro shows "120".
                announct_intodue_Number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //判断用的
        if (introId.equals("1")){
            announct_editText .setText(introName);
        }else {
            announct_editText .setText(intro);
        }
    }
    //初始化控件
    public void init(){
        work_offce_back          =    (ImageView)findViewById(R.id.work_offce_back);
        announct_offce_determine = (TextView)findViewById(R.id.announct_offce_determine);
        announct_editText        = (EditText)findViewById(R.id.announct_editText);
        announct_intodue_Number  = (TextView)findViewById(R.id.announct_intodue_Number);
        announct_editText         .setHint("项目简介...\n+招募人员要求 ...\n+面试所需资料要求 ...");
    }
   //**********************************************  Listenter  *******************************************************//
    //左侧点击
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The negative button's handler is empty, and only the positive button finishes the
            // screen. In either case no result is set, so the caller gets no text.
            new AlertDialog(AnnouncementIntroduceActivity.this).builder().setTitle("友情提示").setMsg("返回后,您填写的信息将不会保存").setNegativeButton("点错了", new View.OnClickListener() {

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

    //确定
    View.OnClickListener announctDeterClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This Intent has no target. It only carries the result data back to the caller.
            Intent intent = new Intent();
            intent.putExtra("announceContent", announct_editText.getText().toString());
            setResult(RESULT_OK ,intent);
            finish();
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes without the confirm dialog. Since setResult is never called on this path, the
        // caller receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//指定取消的是哪个键 && 按键次数
            finish();
            return true;
        }else

            return super.onKeyDown(keyCode, event);
    }

}
