// Stand-in for UltraScaleTransformer (com.tmall.ultraviewpager.transformer): a page transformer that
// shows the centred page at full size and scales the pages beside it down.
package com.tmall.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class UltraScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
