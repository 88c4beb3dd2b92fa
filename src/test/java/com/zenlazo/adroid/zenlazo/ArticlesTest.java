package com.zenlazo.adroid.zenlazo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticlesTest extends ServerTest {

    /** A job seeker's main screen on the articles tab, its category tabs shown. */
    private MainActivity articlesTab() {
        MainActivity main = main("13800000101", "1", "0").get();
        tap(main, R.id.rb_work);
        waitFor(() -> main.findViewById(R.id.consultation_fragment_intention_tab) != null
                && main.findViewById(R.id.consultation_fragment_intention_tab).isShown());
        return main;
    }

    @Test
    public void theArticlesTabShowsACategoryPerTabWithItsBannerAndArticles() {
        MainActivity main = articlesTab();
        TabLayout tabs = main.findViewById(R.id.consultation_fragment_intention_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        assertEquals("干货", tabs.getTabAt(2).getText().toString());
        // 资讯 has two subcategories: each is a group of its articles
        waitFor(() -> main.findViewById(R.id.consultation_fragment_list) != null
                && reads(main.findViewById(R.id.consultation_fragment_list), "城市剧场演出季开启"));
        assertTrue(reads(main.findViewById(R.id.consultation_fragment_list), "行业资讯"));
        assertTrue(reads(main.findViewById(R.id.consultation_fragment_list), "2027年艺术类招聘趋势观察"));

        tabs.getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.vocalization_recycler) != null
                && reads(main.findViewById(R.id.vocalization_recycler), "艺术类简历怎么写"));
        ViewGroup banner = main.findViewById(R.id.vocalization_banner);
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertFalse(reads(main.findViewById(R.id.vocalization_recycler), "城市剧场演出季开启"));
    }
}
