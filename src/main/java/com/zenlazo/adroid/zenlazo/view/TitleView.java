/*
 * A compound view that inflates a three-TextView title bar into itself and sets the title and the
 * right label from layout attributes or code. The left and right click handlers are passed
 * straight to their views. This class never changes the text or visibility of the left view.
 */
package com.zenlazo.adroid.zenlazo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 标题栏: 左侧返回, 中间标题, 右侧操作。
 * In a layout, android:text gives the title and app:rightText the right action's label (the right
 * action stays hidden while it has no label).
 */
public class TitleView extends RelativeLayout {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children under this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        leftView = (TextView) findViewById(R.id.titleview_left);
        titleView = (TextView) findViewById(R.id.titleview_title);
        rightView = (TextView) findViewById(R.id.titleview_right);
        // A view built from code has no attrs, so setRightText is not called and the right view
        // keeps the visibility its layout gives it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            titleView.setText(a.getText(R.styleable.TitleView_android_text));
            setRightText(a.getText(R.styleable.TitleView_rightText));
            // recycle hands the TypedArray back for reuse, so it must not be read after this.
            a.recycle();
        }
    }

    /** Sets the title text. */
    public void setText(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnLeftClickListenter(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setOnRightClickListenter(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    private void setRightText(CharSequence text) {
        rightView.setText(text);
        // Both null and "" hide the view with GONE, so it takes up no room.
        rightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
