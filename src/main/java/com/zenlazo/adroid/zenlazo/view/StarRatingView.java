/*
 * Measures itself as five square stars with gaps between them. It draws each star as a grey
 * ten-point path, then draws orange over it clipped to a full or half width by the score, and maps
 * the x of a touch to a score. rate is the only state drawing reads; setRate clamps it, while a
 * touch always computes a value in 1..10. Down, move and up are all consumed, so dragging updates
 * the score as the finger moves and the listener fires once per change.
 */
package com.zenlazo.adroid.zenlazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星星评分: five stars scoring 0 to 10, each star worth 2 and each half star 1. Touching the left
 * half of a star scores it half, the right half scores it full. setRate does not call the listener;
 * a touch that changes the score does.
 */
public class StarRatingView extends View {
    private static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * The star side of 30dp and the gap of 8dp are fixed at construction from the display density.
     */
    private final float starSize;
    private final float gap;
    private int rate;
    private OnRateChangeListener onRateChangeListener;

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 30 * density;
        gap = 8 * density;
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#F08A24"));
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        onRateChangeListener = listener;
    }

    public void setRate(int rate) {
        // Clamped to 0..10, e.g. 12 becomes 10 and -3 becomes 0.
        this.rate = Math.max(0, Math.min(STARS * 2, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is five stars plus four gaps plus padding, e.g. 150 + 32 = 182 pixels
        // at density 1; resolveSize then applies the parent's spec.
        int w = (int) (STARS * starSize + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Other actions, such as cancel, fall through to the default handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX() - getPaddingLeft();
        // Each star plus the gap after it spans starSize + gap. The quotient picks the star,
        // clamped so that touches beyond either end map to star 0 or star 4.
        int index = (int) (x / (starSize + gap));
        index = Math.max(0, Math.min(STARS - 1, index));
        float inStar = x - index * (starSize + gap);
        // At density 1, x = 100 gives index 2 (100 / 38) and inStar 24, past the midpoint of 15,
        // so rate 6. A touch in a gap scores the star before it as full, and no touch can give 0.
        int newRate = index * 2 + (inStar < starSize / 2 ? 1 : 2);
        if (newRate != rate) {
            rate = newRate;
            invalidate();
            if (onRateChangeListener != null) {
                onRateChangeListener.onRateChange(rate);
            }
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            float top = getPaddingTop();
            makeStar(left, top);
            canvas.drawPath(star, emptyPaint);
            // value is the score left for star i: 2 or more fills the star, 1 fills its left half.
            // For example, rate 5 fills stars 0 and 1 and half of star 2.
            int value = rate - i * 2;
            if (value > 0) {
                // save and restore undo each clip, so the next star is drawn without it.
                canvas.save();
                canvas.clipRect(left, top, left + (value >= 2 ? starSize : starSize / 2), top + starSize);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at (left, top) of side starSize. */
    private void makeStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        // An inner radius of 0.4 of the outer radius sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // The ten points alternate between outer tips and inner notches 36 degrees apart,
            // starting straight up at -90 degrees.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
    }
}
