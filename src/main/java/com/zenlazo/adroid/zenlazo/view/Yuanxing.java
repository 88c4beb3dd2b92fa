/*
 * An ImageView that clips its own drawing to a circle before the normal image drawing runs. The
 * circle is centred in the padded area, and its radius is half the shorter side, e.g. 100 by 60
 * pixels of content gives radius 30.
 */
package com.zenlazo.adroid.zenlazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: draws its picture clipped to the largest circle that fits inside the padding.
 */
public class Yuanxing extends ImageView {
    private final Path circle = new Path();

    public Yuanxing(Context context) {
        super(context);
    }

    public Yuanxing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Yuanxing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        circle.reset();
        circle.addCircle(getPaddingLeft() + w / 2, getPaddingTop() + h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save before clipping and restore afterwards, so the clip does not reach later drawing on
        // the same canvas.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
