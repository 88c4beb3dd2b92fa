package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page each, in list order (个人信息: 基本信息, 身材特征).
 */
public class WorkCompanyJobAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public WorkCompanyJobAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
