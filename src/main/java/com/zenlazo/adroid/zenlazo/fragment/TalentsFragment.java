/*
 * Inflates and wires the pager once; later onCreateView calls hand back the same view, detached
 * from its former parent. The adapter builds each page on demand from its title, and the tab strip
 * takes its labels from the same titles through setupWithViewPager.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 星云 tab of MainActivity: one FindFragment page per section, picked by the title that
 * FindFragment.newInstance passes on ("作品", "活动", "赛事", "有知识").
 */
public class TalentsFragment extends Fragment {
    /**
     * This order fixes the tab order. The array length is the page count, and each title is also
     * the key that FindFragment receives.
     */
    private static final String[] TITLES = {"作品", "活动", "赛事", "有知识"};
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.talents_fragment, container, false);
            TabLayout talents_fragment_tab = (TabLayout) view.findViewById(R.id.talents_fragment_tab);
            ViewPager talents_fragment_pager = (ViewPager) view.findViewById(R.id.talents_fragment_pager);
            // Using the child manager keeps the pages owned by this fragment rather than by the
            // activity.
            talents_fragment_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return FindFragment.newInstance(TITLES[position]);
                }

                @Override
                public int getCount() {
                    return TITLES.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return TITLES[position];
                }
            });
            talents_fragment_tab.setupWithViewPager(talents_fragment_pager);
        }
        // Detach a reused view so the container can add it again without an error.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
}
