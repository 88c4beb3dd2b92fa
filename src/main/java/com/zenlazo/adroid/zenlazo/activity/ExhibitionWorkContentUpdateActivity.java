/*
 * Editor for changing an existing work description. The current text comes in the "Work_desc"
 * extra and is shown with a live character count. Confirm returns the edited text with RESULT_OK
 * (-1) under the key "content", not "work_content" as the new-work editor uses. Leaving by the
 * back icon or the back key sets no result, so the caller gets RESULT_CANCELED and keeps its old
 * text.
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
 * 描述：作品描述
 **/
public class ExhibitionWorkContentUpdateActivity extends Activity{
    private TextView work_update_content_Determine;
    private ImageView work_content_update_back;
    private EditText work_update_contents;
    private TextView self_update_Number;
    private String Work_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_work_content_update_activity);
        work_update_content_Determine = (TextView)findViewById(R.id.work_update_content_Determine);
        work_update_contents = (EditText)findViewById(R.id.work_update_contents);
        work_content_update_back = (ImageView)findViewById(R.id.work_content_update_back);
        self_update_Number = (TextView)findViewById(R.id.self_update_Number);
        Work_desc = getIntent().getStringExtra("Work_desc");
        // The text is set before the watcher is attached, so the counter is set here from the
        // loaded text.
        work_update_contents.setText(Work_desc);
        self_update_Number.setText(work_update_contents.getText().length()+"");

        work_update_content_Determine.setOnClickListener(detrmineClickLis);
        work_content_update_back.setOnClickListener(leftClickLis);
        work_update_contents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full length after each change, counted in UTF-16 chars.
                self_update_Number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    View.OnClickListener detrmineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The result key is "content". The caller must read this key, or it gets null.
            intent.putExtra("content",work_update_contents.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    };
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key finishes without a result. Repeated events
        // from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
