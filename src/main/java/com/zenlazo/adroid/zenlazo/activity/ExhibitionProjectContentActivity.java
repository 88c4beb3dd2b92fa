/*
 * Editor for a project description. The text arrives in the "Project_desc" extra and is shown in
 * an EditText with a live character count. The confirm button returns the edited text under
 * "project_content" with RESULT_OK (-1). The back icon and the back key close the screen without
 * setting a result, which the caller sees as a cancel.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 描述：项目内容
 **/
public class ExhibitionProjectContentActivity  extends Activity{
    private TextView project_content_Determine;
    private EditText project_content;
    private ImageView my_exhibition_back;
    private TextView project_intodue_Number;
    private String Project_desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_project_content_activity);
        project_content_Determine = (TextView)findViewById(R.id.project_content_Determine);
        project_content = (EditText)findViewById(R.id.project_content);
        my_exhibition_back = (ImageView)findViewById(R.id.my_exhibition_back);
        project_intodue_Number = (TextView)findViewById(R.id.project_intodue_Number);
        Project_desc = getIntent().getStringExtra("Project_desc");
        // The watcher is attached after this call, so the counter does not reflect the prefilled
        // text until the first edit.
        project_content.setText(Project_desc);
        project_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars, so an emoji made of a surrogate pair adds 2.
                project_intodue_Number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        my_exhibition_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        project_content_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("project_content",project_content.getText().toString());
                // -1 equals Activity.RESULT_OK. The caller must read the text from the
                // "project_content" extra.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key closes the screen. Auto-repeat events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
