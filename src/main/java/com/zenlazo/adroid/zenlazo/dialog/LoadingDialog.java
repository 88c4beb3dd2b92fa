/*
 * Shows a loading dialog in the loadingDialogStyle theme. onCreate inflates loading_layout, puts a
 * fixed loading message in its text view and makes the layout's background partly see-through.
 */
package com.zenlazo.adroid.zenlazo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

public class LoadingDialog extends Dialog{
    private TextView tv;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        tv = (TextView) findViewById(R.id.tv);
        tv.setText("正在加载.....");
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout);
        // setAlpha takes 0 to 255, so 210 leaves the background about 82% opaque (210 / 255 ≈
        // 0.82).
        layout.getBackground().setAlpha(210);
    }
}
