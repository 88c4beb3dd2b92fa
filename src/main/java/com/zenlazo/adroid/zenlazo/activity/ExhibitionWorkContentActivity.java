/*
 * Editor for a new work description, starting from an empty box with a live character count.
 * Confirm returns the text under "work_content" with RESULT_OK (-1). The back icon and the back
 * key finish without a result, so the caller receives RESULT_CANCELED. The listeners are fields,
 * created before onCreate runs, and attached once the views are found.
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
public class ExhibitionWorkContentActivity extends Activity {
    private TextView work_content_Determine;
    private ImageView work_content_back;
    private EditText work_content;
    private TextView self_intodue_Number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_work_content_activity);
        work_content_Determine = (TextView)findViewById(R.id.work_content_Determine);
        work_content_back = (ImageView)findViewById(R.id.work_content_back);
        work_content = (EditText)findViewById(R.id.work_content);
        self_intodue_Number = (TextView)findViewById(R.id.self_intodue_Number);
        work_content_Determine.setOnClickListener(detrmineClickLis);
        work_content_back.setOnClickListener(leftClickLis);
        work_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates on every change, including deletions. Clearing the box shows 0.
                self_intodue_Number.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Sends the typed text back under "work_content". A caller that reads a different key gets
     * null.
     */
    View.OnClickListener detrmineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("work_content",work_content.getText().toString());
            // -1 equals Activity.RESULT_OK.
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
        // The repeat-count check makes only the first back-key event finish the screen. Held-key
        // repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
