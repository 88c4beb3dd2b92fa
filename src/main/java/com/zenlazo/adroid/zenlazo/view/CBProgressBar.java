/*
 * A custom view that paints a grey full ring, then a blue arc whose sweep is the clamped
 * percentage, then the percentage text in the middle. setMax and setProgress store into volatile
 * fields and request a redraw with postInvalidate. onDraw then reads the latest values on the UI
 * thread and derives everything from them at draw time.
 */
package com.zenlazo.adroid.zenlazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a ring filled clockwise from the top by progress / max, with the percentage in the
 * middle. setProgress may be called from any thread.
 */
public class CBProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int max = 100;
    private volatile int progress;

    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp, e.g. 8 pixels at density 2.
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the ring's outer edge stays inside the padding
        // rather than being clipped.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Integer math: progress 37 of max 200 gives 3700 / 200 = 18%. The result is clamped to
        // 0..100, and a max of 0 or less draws 0% instead of dividing by zero.
        int percent = max > 0 ? Math.max(0, Math.min(100, progress * 100 / max)) : 0;
        ringPaint.setColor(Color.parseColor("#666666"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#3F7FD0"));
        // Starting at -90 degrees puts the start of the arc at twelve o'clock; 18% sweeps 64.8
        // degrees clockwise.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, ringPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is centred vertically on the oval.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", oval.centerX(), baseline, textPaint);
    }
}
