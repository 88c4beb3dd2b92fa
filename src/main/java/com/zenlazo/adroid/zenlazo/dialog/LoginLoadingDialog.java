/*
 * Shows a login-wait dialog that reuses the same loading_layout and style as the plain loading
 * dialog. onCreate sets a fixed logging-in message and makes the layout background partly
 * see-through.
 */
package com.zenlazo.adroid.zenlazo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

public class LoginLoadingDialog extends Dialog{
    private TextView tv;

    public LoginLoadingDialog(Context context) {
        super(context,R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        tv = (TextView) findViewById(R.id.tv);
        tv.setText("正在登录.....");
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout);
        // 210 out of 255 keeps the background about 82% opaque.
        layout.getBackground().setAlpha(210);
    }
}
