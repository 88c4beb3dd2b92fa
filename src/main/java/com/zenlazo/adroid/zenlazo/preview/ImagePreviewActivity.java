/*
 * Shows a swipeable full-screen gallery of image URLs handed over in the launching intent, one
 * ImageDetailFragment per page. The intent supplies the list and the start index, and a position
 * saved in the instance state wins over that index, so recreation reopens the same page. A
 * page-change listener keeps the indicator text showing the 1-based page and the total in step
 * with the pager. The "more" view is hidden when the intent's preview flag is "1", and the back
 * view just finishes the activity.
 */
package com.zenlazo.adroid.zenlazo.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserPhotoSetup;

import java.util.ArrayList;

public class ImagePreviewActivity extends FragmentActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the current page and onCreate reads it
     * back.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * Intent extra with the zero-based page to open first; getIntExtra falls back to 0 when it is
     * absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Intent extra with the ArrayList of image URLs, one page per entry.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private TextView image_detail_more;
    private TextView image_detail_back;
    /**
     * Value of the "yulan" extra; "1" means preview only, which hides the more view.
     */
    private String yulan; //头像预览
    private String indexId;
    private Button btCancel;
    private Button bt_delete;
    private Button bt_describe;
    private Button bt_figure;
    private Button bt_cover;
    private UserPhotoSetup userPhotoSetup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager); // 包涵viewpager
        //  设置是否预览
        yulan = this.getIntent().getStringExtra("yulan");
        image_detail_more = findViewById(R.id.image_detail_more);
        image_detail_back = findViewById(R.id.image_detail_back);
        //是预览就隐藏删除
        if (yulan.equals("1")) {
            image_detail_more.setVisibility(View.GONE);
        } else {
            image_detail_more.setVisibility(View.VISIBLE);
        }


        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

        mPager = findViewById(R.id.pager);

        // The list is handed over as is; a null list gives a pager with zero pages through
        // getCount.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);

        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // Starts at "1 of count". The listener is registered before setCurrentItem below, so the
        // jump to a later start page also rewrites this text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);

        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so the third page (arg0 = 2) of 5 is shown as 3 of 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());

                indicator.setText(text);
            }

        });
        // A restored position overrides the intent extra, so after rotation the user stays on the
        // page they had swiped to.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
        image_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's live page, not pagerPosition, so swipes made since launch are kept.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Builds one detail fragment per URL; the state adapter destroys fragments that leave the
     * pager's range and keeps only their saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // Null guard so a missing URL extra yields an empty pager instead of a crash here.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and stays within 0 to getCount() - 1.
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }

}
