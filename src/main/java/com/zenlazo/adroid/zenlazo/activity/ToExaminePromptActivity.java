/*
 * Shows a prompt screen from the to_examine_prompt_activity layout. Its only behavior is closing
 * itself when the title view's left button is tapped.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class ToExaminePromptActivity extends Activity {
    private TitleView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_examine_prompt_activity);
        titleView = (TitleView) findViewById(R.id.view_title);
        // Tapping the left side of the title simply finishes this activity, and no result or data
        // is handed back to the caller.
        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        

    }
}
