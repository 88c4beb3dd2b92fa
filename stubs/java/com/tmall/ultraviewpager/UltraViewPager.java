// Stand-in for UltraViewPager (com.tmall.ultraviewpager): a ViewPager wrapped in a view, with the
// multi-screen (neighbours visible at the sides) and infinite-loop settings the callers use.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltraViewPager extends FrameLayout {

    /** The direction the pages scroll in; the stand-in scrolls horizontally only. */
    public enum ScrollMode {
        HORIZONTAL
    }

    /** Loop length, in rounds of the real adapter, when the infinite loop is on. */
    private static final int LOOP_ROUNDS = 400;

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private boolean mInfiniteLoop;
    private float mMultiScreen = 1f;
    private ScrollMode mScrollMode = ScrollMode.HORIZONTAL;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setClipToPadding(false);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollMode(ScrollMode scrollMode) {
        mScrollMode = scrollMode;
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        attachAdapter();
    }

    /**
     * Each page takes this share of the width, centred, so the neighbouring pages show in the
     * space left at the sides.
     */
    public void setMultiScreen(float ratio) {
        mMultiScreen = ratio <= 0f || ratio > 1f ? 1f : ratio;
        requestLayout();
        // Keep the neighbours on both sides laid out.
        mViewPager.setOffscreenPageLimit(mMultiScreen < 1f ? 2 : 1);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /** With the loop on, paging past the last page comes back to the first, in both directions. */
    public void setInfiniteLoop(boolean infiniteLoop) {
        if (mInfiniteLoop != infiniteLoop) {
            mInfiniteLoop = infiniteLoop;
            attachAdapter();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side padding follows the width before the pager measures its pages.
        applyMultiScreen(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyMultiScreen(int width) {
        int side = (int) (width * (1f - mMultiScreen) / 2f);
        mViewPager.setPadding(side, 0, side, 0);
    }

    private void attachAdapter() {
        if (mAdapter == null) {
            mViewPager.setAdapter(null);
            return;
        }
        if (mInfiniteLoop) {
            LoopAdapter loop = new LoopAdapter(mAdapter);
            mViewPager.setAdapter(loop);
            mViewPager.setCurrentItem(loop.firstItem(), false);
        } else {
            mViewPager.setAdapter(mAdapter);
        }
    }

    /**
     * Repeats the real adapter's pages LOOP_ROUNDS times and starts in the middle, so the user can
     * page either way for a long time; every position maps to the real page at position % count.
     */
    private static class LoopAdapter extends PagerAdapter {

        private final PagerAdapter mReal;

        LoopAdapter(PagerAdapter real) {
            mReal = real;
            mReal.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int firstItem() {
            int count = mReal.getCount();
            return count > 1 ? count * (LOOP_ROUNDS / 2) : 0;
        }

        private int realPosition(int position) {
            int count = mReal.getCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() {
            int count = mReal.getCount();
            // One page does not loop: there is nothing to wrap around to.
            return count > 1 ? count * LOOP_ROUNDS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mReal.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mReal.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mReal.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mReal.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mReal.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mReal.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public float getPageWidth(int position) {
            return mReal.getPageWidth(realPosition(position));
        }
    }
}
