/*
 * Pages through a user's work intentions, one PersonalWorkFragment per entry, built from the
 * entry's id and the shared type string. Each tab title is the entry's class name.
 * FragmentStatePagerAdapter saves the state of off-screen pages and destroys them, so getItem runs
 * again when a page is revisited.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenlazo.adroid.zenlazo.entity.UserWorkIntention;
import com.zenlazo.adroid.zenlazo.fragment.PersonalWorkFragment;

import java.util.List;

public class PersonalAdapter extends FragmentStatePagerAdapter {
    private List<UserWorkIntention.ContentBean> list;
    private String type;

    public PersonalAdapter(FragmentManager fm, List<UserWorkIntention.ContentBean> list, String type) {
        super(fm);
        this.list = list;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager needs a new fragment, not on every page switch.
        return PersonalWorkFragment.newInstance(list.get(position).getId(), type);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getClass_name();
    }
}
