package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

/**
 * 引导页, opened by SplashActivity once the user has agreed to the terms on the first run. The
 * start button marks the first run over ("isFirstIn" false in the "first_pref" file that
 * SplashActivity reads) and goes on as SplashActivity's goHome does: the login home without a
 * stored token, the main screen with one.
 */
public class GuideActivity extends Activity {
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final String[] PAGES = {
            "海量职位与通告\n找到适合你的演艺工作",
            "展示你的作品与才艺\n让更多企业发现你",
            "赛事、课程与活动\n与艺术人一起成长"};
    private ViewPager guide_pager;
    private Button guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        guide_pager = (ViewPager) findViewById(R.id.guide_pager);
        guide_start = (Button) findViewById(R.id.guide_start);
        guide_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setText(PAGES[position]);
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        guide_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                guide_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    private void enterApp() {
        SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
        if (PreferenceUtils.getPrefString(this, "token", "").equals("")) {
            startActivity(new Intent(GuideActivity.this, LoginHomeActivity.class));
        } else {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        }
        finish();
    }
}
