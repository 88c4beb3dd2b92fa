/*
 * Feeds a ViewPager one BlankFragment per UserJobList.ContentBean, built from that entry's job id
 * and the one filterId shared by all pages, and uses the job name as the page title. Being a
 * FragmentStatePagerAdapter, it can destroy off-screen fragments and calls getItem again to
 * recreate them, so getItem must keep returning new instances.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.fragment.BlankFragment;

import java.util.List;

public class MyAdapter extends FragmentStatePagerAdapter {
    private List<UserJobList.ContentBean> list;
    private String filterId;
    public MyAdapter(FragmentManager fm,List<UserJobList.ContentBean> list,String filterId) {
        super(fm);
        this.list = list;
        this.filterId = filterId;
    }

    @Override
    public Fragment getItem(int position) {
        return BlankFragment.newInstance(list.get(position).getJob_id(), filterId);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getJob_name();
    }
}
