/*
 * Shows the user's favorites as swipeable tabs, one MeFavoritesFragment per entry of titles, in a
 * ViewPager tied to a TabLayout. init binds the views and calls initDate, which builds the adapter
 * and the pages. The clear button calls the collect-clean endpoint. When that endpoint reports
 * error 0 with an empty content string, the server message is shown in a toast and initDate
 * rebuilds the pages.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.TalentConverListAdapter;
import com.zenlazo.adroid.zenlazo.entity.CustomerCollectClear;
import com.zenlazo.adroid.zenlazo.fragment.MeFavoritesFragment;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MeFavoritesActivity extends AppCompatActivity {
    private ImageView me_favorites_back;//返回
    private TextView me_favorites_clear;//清空
    private TabLayout me_favorites_tab;//tab导航
    private ViewPager me_favorites_pager;//viewpager滑动窗口

    private CustomerCollectClear customerCollectClear;
    private List<Fragment> mFragments;
    private TalentConverListAdapter converListAdapter;
    /**
     * Each title is given to the adapter and is also the argument to that page's fragment. The
     * array order sets the page order, so two entries give two pages.
     */
    private String[] titles = {"收藏的人才", "收藏的工作"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_favorites_activity);
        init();
        me_favorites_back.setOnClickListener(backClickLsi);
        me_favorites_clear.setOnClickListener(clearClickLis);
    }

    private void init() {
        me_favorites_back = (ImageView) findViewById(R.id.me_favorites_back);
        me_favorites_clear = (TextView) findViewById(R.id.me_favorites_clear);
        me_favorites_tab = (TabLayout) findViewById(R.id.me_favorites_tab);
        me_favorites_pager = (ViewPager) findViewById(R.id.me_favorites_pager);
        initDate();
    }

    public void initDate() {
        // Each call builds a fresh adapter and fresh fragments, so calling this again replaces the
        // pages instead of updating them.
        converListAdapter = new TalentConverListAdapter(getSupportFragmentManager());
        converListAdapter.setTitles(titles);
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(MeFavoritesFragment.newInstance(titles[i]));
        }
        converListAdapter.setFragments(mFragments);
        me_favorites_pager.setAdapter(converListAdapter);
        // TabLayout builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        me_favorites_tab.setupWithViewPager(me_favorites_pager);
    }

    View.OnClickListener backClickLsi = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 清空收藏记录
     */
    View.OnClickListener clearClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpMeFavortesCollectClear();
        }
    };

    public void HttpMeFavortesCollectClear() {
        // Uses the same user_id and token query, read from preferences, as the other member
        // requests.
        OkGo.get(MyApplication.URL + "member/usercollectclean?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                int error = JSON.parseObject(s).getInteger("error");
                // Only error 0 with an empty content string counts as cleared; any other response
                // leaves the pages as they are and shows no message.
                if (error == 0 && content.equals("")) {
                    Toast.makeText(MeFavoritesActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    initDate();
                }

            }
        });
    }
}
