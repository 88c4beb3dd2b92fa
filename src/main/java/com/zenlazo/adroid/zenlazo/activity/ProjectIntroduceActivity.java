/*
 * A free-text screen for a project description with a live length count. The title bar's right
 * button returns the text as "project_desc" with RESULT_OK. The left button closes without a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

//项目简介
public class ProjectIntroduceActivity extends Activity {
    private TitleView project_introduceview_title;
    private EditText project_introduce_edit;
    private TextView project_introduce_Number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_inteoduce_activity);
        init();
        project_introduceview_title.setOnLeftClickListenter(lectClickLis);
        project_introduceview_title.setOnRightClickListenter(rightClickLis);
        // Attached after init, since the watcher writes to the count view that init looks up.
        project_introduce_edit.addTextChangedListener(editWatcher);
    }
    private void init() {
        project_introduceview_title = (TitleView) findViewById(R.id.project_introduceview_title);
        project_introduce_edit = (EditText) findViewById(R.id.project_introduce_edit);
        project_introduce_Number = (TextView) findViewById(R.id.project_introduce_Number);

    }

    View.OnClickListener lectClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener rightClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //返回输入的项目简介
            Intent intent = new Intent();
            // The text is returned exactly as typed: an empty string is allowed, and no length
            // limit is applied on this screen.
            intent.putExtra("project_desc", project_introduce_edit.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    //输入文字计数 输入后的文字多少即内容多少
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the total length after each change, not the number of characters just entered;
            // deleting one character from 10 shows "9".
            project_introduce_Number.setText(s.length() + "");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
