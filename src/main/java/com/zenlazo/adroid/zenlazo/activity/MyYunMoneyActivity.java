/*
 * Shows a balance string handed over by the caller and offers a button that opens
 * RechargeMoneyActivity. The balance comes from the "money" intent extra and is set once in
 * initView. It does not change while this screen stays open, even after returning from recharging.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

/**
 * Des：云币
 */
public class MyYunMoneyActivity extends Activity {

    private ImageView my_yun_money_back;
    private Button my_yun_money_recharge;
    private TextView my_yun_money;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_yun_money_activity);
        initView();

        my_yun_money_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        my_yun_money_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyYunMoneyActivity.this,RechargeMoneyActivity.class);
                // Recharge opens on top without finishing this screen, so backing out of it
                // returns here.
                startActivity(intent);
            }
        });

    }

    private void initView() {
        money = getIntent().getStringExtra("money");
        my_yun_money_back = (ImageView) findViewById(R.id.my_yun_money_back);
        my_yun_money_recharge = (Button) findViewById(R.id.my_yun_money_recharge);
        my_yun_money = (TextView) findViewById(R.id.my_yun_money);
        // The balance is shown exactly as passed, with no formatting. A missing extra gives null,
        // which the TextView shows as empty text.
        my_yun_money.setText(money);
    }

    @Override
    protected void onResume() {
        // Only calls super, so nothing is reloaded when the screen comes back into view.
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press, back closes the screen and consumes the event; held-key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
