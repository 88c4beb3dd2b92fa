package com.zenlazo.adroid.zenlazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenlazo.adroid.zenlazo.entity.ArticlecatList;
import com.zenlazo.adroid.zenlazo.fragment.ConsultationListFragment;
import com.zenlazo.adroid.zenlazo.fragment.VocalizationListFragment;

import java.util.List;

/**
 * One tab per category, in list order and titled by name; a category with several children shows
 * them grouped (ConsultationListFragment), any other uses its first child's id, so a category with
 * no children throws IndexOutOfBoundsException.
 */
public class ConsultationAdapter extends FragmentPagerAdapter {
    private List<ArticlecatList.ContentBean> list;

    public ConsultationAdapter(FragmentManager fm, List<ArticlecatList.ContentBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        if (list.get(position).getChildren().size() > 1) {
            return ConsultationListFragment.newInstance(list.get(position).getId(), list.get(position).getEname());
        }
        return VocalizationListFragment.newInstance(list.get(position).getChildren().get(0).getId(), list.get(position).getEname());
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
