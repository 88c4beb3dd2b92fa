/*
 * Shows three tabbed lists, "推荐", "最新" and "最热". Each page is a TalentCoverListFragment built from
 * its tab title plus the talentType and classId passed in the intent. The fragment list goes to a
 * TalentConverListAdapter on a ViewPager, and the TabLayout is then linked to the pager.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.TalentConverListAdapter;
import com.zenlazo.adroid.zenlazo.fragment.TalentCoverListFragment;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TalentCoverListActivity extends AppCompatActivity {

    private TabLayout talents_intention_tab;
    private ViewPager talents_intention_pager;
    private List<Fragment> mFragments;
    private TalentConverListAdapter converListAdapter;
    private String[] titles = {"推荐", "最新", "最热"};//顶部标题
    private TitleView talents_title;
    /**
     * The "0" initial values are always overwritten in intView by the intent extras, and
     * getStringExtra yields null for an extra that is absent.
     */
    private String talentType = "0", classId = "0";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talents_list_activity);
        intView();
    }

    private void intView() {
        title = getIntent().getStringExtra("title");
        talentType = getIntent().getStringExtra("talentType");
        classId = getIntent().getStringExtra("classId");
        talents_intention_tab = (TabLayout) findViewById(R.id.talents_intention_tab);
        talents_intention_pager = (ViewPager) findViewById(R.id.talents_intention_pager);
        talents_title = findViewById(R.id.talents_title);
        talents_title.setText(title);
        // Runs after the tab and pager views are bound, because initData uses both.
        initData();

        talents_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalentCoverListActivity.this.finish();
            }
        });
    }

    private void initData() {
        converListAdapter = new TalentConverListAdapter(getSupportFragmentManager());
        converListAdapter.setTitles(titles);
        //创建fragment的集合
        mFragments = new ArrayList<>();
        // One fragment per title, in the same order, so tab i shows the list built with titles[i].
        // For example, index 1 gets "最新".
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(TalentCoverListFragment.newInstance(titles[i], talentType, classId));
        }
        converListAdapter.setFragments(mFragments);
        talents_intention_pager.setAdapter(converListAdapter);//设置适配器显示的内容
        // Must follow setAdapter, since setupWithViewPager builds the tabs from the pager's
        // current adapter and its page titles.
        talents_intention_tab.setupWithViewPager(talents_intention_pager);//TabLayout与ViewPager联动

    }

}
