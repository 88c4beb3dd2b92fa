package com.zenlazo.adroid.zenlazo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 提示对话框: title, message and up to two buttons (negative on the left, positive on the right),
 * built with new AlertDialog(context).builder() and the setters, then show(). A button shows only
 * once it is set; pressing it dismisses the dialog, then runs its listener.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.alert_title);
        txtMsg = (TextView) view.findViewById(R.id.alert_msg);
        btnNeg = (TextView) view.findViewById(R.id.alert_neg);
        btnPos = (TextView) view.findViewById(R.id.alert_pos);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /** colorRes is a colour resource id, e.g. R.color.color666. */
    public AlertDialog setMsgColor(int colorRes) {
        txtMsg.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
