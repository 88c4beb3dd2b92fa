/*
 * Collects one line of text for a caller that starts this screen for a result, and returns it
 * under a key chosen by the kind of field requested. The intent's "title" fills the heading and
 * hint, and "type" later picks the result key. Both are read in initView, which must run after
 * setContentView because it also looks up the views. A live counter shows the text length, which
 * an input filter caps at 40 characters. The confirm button hands the text back with RESULT_OK and
 * closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

public class MyRecruitFitstStepInputActivity extends AppCompatActivity {

    private ImageView my_input_back;
    private TextView my_input_title;
    private TextView my_input_number;
    private EditText my_input_name;
    private TextView my_input_determine;

    /**
     * 要设置的标题
     */
    private String title;

    /**
     * 区分是哪种类型的请求
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recruit_fitst_step_input_activity);
        initView();

        my_input_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without calling setResult, so the caller receives RESULT_CANCELED
                // and no extra.
                finish();
            }
        });

        my_input_determine.setOnClickListener(determineClickLis);

    }

    private void initView(){

        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        my_input_back = (ImageView) findViewById(R.id.my_input_back);
        my_input_title = (TextView) findViewById(R.id.my_input_title);
        my_input_number = (TextView) findViewById(R.id.my_input_number);
        my_input_name = (EditText) findViewById(R.id.my_input_name);
        my_input_determine = (TextView) findViewById(R.id.my_input_determine);

        my_input_title.setText(title);
        // The hint is the fixed prompt prefix followed by the title; a missing title extra is
        // concatenated as the text "null".
        my_input_name.setHint("请输入"+title);

        // The length filter truncates edits and pastes beyond 40 characters, so the counter never
        // shows more than 40.
        my_input_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        my_input_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter always equals the current length; typing
                // "abc" shows 3.
                my_input_number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each recognised type maps to one result key: "1" to user_name, "2" to position_name,
            // "4" to wei_xin and "5" to email. Any other value leaves the screen open with no
            // result set. The "type" extra must be present, because equals is called on it.
            if(type.equals("1")){

                Intent data=new Intent();
                data.putExtra("user_name",my_input_name.getText().toString());
                setResult(RESULT_OK,data);
                finish();

            }else if(type.equals("2")){

                Intent data=new Intent();
                data.putExtra("position_name",my_input_name.getText().toString());
                setResult(RESULT_OK,data);
                finish();

            }else if(type.equals("4")){
                Intent data=new Intent();
                data.putExtra("wei_xin",my_input_name.getText().toString());
                setResult(RESULT_OK,data);
                finish();
            }else if(type.equals("5")){
                Intent data=new Intent();
                data.putExtra("email",my_input_name.getText().toString());
                setResult(RESULT_OK,data);
                finish();
            }

        }
    };

}
