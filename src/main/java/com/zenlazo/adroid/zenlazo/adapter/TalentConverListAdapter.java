package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of the fragments and tab titles its screen hands in. A state pager, so a screen that
 * builds a new adapter with new fragments (to reload its tabs) shows the new fragments, not
 * the ones the fragment manager kept from the old adapter.
 */
public class TalentConverListAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TalentConverListAdapter(FragmentManager fm) {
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
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
