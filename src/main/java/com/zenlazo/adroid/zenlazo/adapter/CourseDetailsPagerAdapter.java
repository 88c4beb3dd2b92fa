/*
 * Pages the fragments given through setFragments and labels each page with the entry at the same
 * index of the array given through setTitles. getPageTitle indexes titles without a check, so
 * titles must be set and needs an entry for every fragment.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Describe:课程详情选项卡 (课程简介, 课程目录, 老师介绍): 每页一个碎片, 页标题取自 setTitles.
 */
public class CourseDetailsPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public CourseDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Reports zero pages until setFragments is called, so getItem is not asked for pages
        // before then.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
