/*
 * Pages through course categories, with one CourseCatListFragment per list entry, built from that
 * entry's id and titled by its name. As a FragmentStatePagerAdapter it can destroy off-screen
 * pages and call getItem again later, so getItem builds a new fragment on every call.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenlazo.adroid.zenlazo.entity.CourseCatList;
import com.zenlazo.adroid.zenlazo.fragment.CourseCatListFragment;

import java.util.List;

/**
 * Describe:学习课程加载页面
 */

public class CoursecatListAdapter extends FragmentStatePagerAdapter {
    private List<CourseCatList.ContentBean> list;

    public CoursecatListAdapter(FragmentManager fm, List<CourseCatList.ContentBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseCatListFragment.newInstance(list.get(position).getId());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
