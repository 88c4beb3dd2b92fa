/*
 * Prompts the user to fill in company information. The button opens EditCompanyInformationActivity
 * for the company id received from the intent and finishes this screen, while the title back
 * button and the hardware back key simply close it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class SystemPromptLogoActivity extends Activity {

    private Button system_go_logo;
    private String comanyId;
    private TitleView logo_view_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_prompt_logo_activity);
        // Read under the extra key "comanyId", which callers must use as written. It is forwarded
        // to the edit screen under "company_id".
        comanyId=getIntent().getStringExtra("comanyId");
        logo_view_title=this.findViewById(R.id.logo_view_title);
        system_go_logo = this.findViewById(R.id.system_go_logo);

        logo_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemPromptLogoActivity.this.finish();
            }
        });

        system_go_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 跳企业信息修改界面
                 **/
                Intent intent=new Intent(SystemPromptLogoActivity.this,EditCompanyInformationActivity.class);
                intent.putExtra("company_id",comanyId);
                startActivity(intent);
                // Finishing here means that leaving the edit screen returns to the previous
                // screen, not to this prompt.
                SystemPromptLogoActivity.this.finish();
            }
        });
    }

    //点击实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back press finishes the activity and is consumed; other keys fall
        // through to Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
