// Stand-in for FlyBanner (com.recker.flybanner): an image carousel that shows the image URLs it is
// given in a ViewPager (loaded with Picasso), turns to the next page every few seconds, and reports
// a tapped image's position through its listener.
package com.recker.flybanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FlyBanner extends FrameLayout {

    /** Receives the position, in the list given to setImagesUrl, of the image that was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager mViewPager;
    private final List<String> mUrls = new ArrayList<>();
    private OnItemClickListener mListener;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mUrls.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows these images, in this order, from the first one. */
    public void setImagesUrl(List<String> urls) {
        removeCallbacks(mTurn);
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mViewPager.setAdapter(new ImageAdapter());
        if (mUrls.size() > 1) {
            postDelayed(mTurn, TURN_DELAY_MS);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTurn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTurn);
        if (mUrls.size() > 1) {
            postDelayed(mTurn, TURN_DELAY_MS);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = mUrls.get(position);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(container.getContext()).load(url).into(image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
