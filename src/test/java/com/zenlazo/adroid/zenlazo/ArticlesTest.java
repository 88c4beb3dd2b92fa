/*
 * Tests the app's article features against the test server, asserting both on the screens and on
 * the server's records (server.data and server.table). The tests cover the category tabs, an
 * article page's reading, like and share counts, subcategory lists and title search, and the video
 * tab. Most tests enter through articlesTab, find a list row by its id and text with row, and
 * follow the started activity with next. articlePage opens an article directly, bypassing the
 * list. The server-side counts read through article build up within a test: for example, article
 * "1" goes from 2 to 3 readings.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.ArticleActivity;
import com.zenlazo.adroid.zenlazo.activity.ArticleSearchActivity;
import com.zenlazo.adroid.zenlazo.activity.InformationListActivity;
import com.zenlazo.adroid.zenlazo.activity.VocalizationVideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticlesTest extends ServerTest {

    /** A job seeker's main screen on the articles tab, its category tabs shown. */
    private MainActivity articlesTab() {
        MainActivity main = main("13800000101", "1", "0").get();
        tap(main, R.id.rb_work);
        // The null check comes first because the tab layout may not be in the view hierarchy yet
        // right after the tap.
        waitFor(() -> main.findViewById(R.id.consultation_fragment_intention_tab) != null
                && main.findViewById(R.id.consultation_fragment_intention_tab).isShown());
        return main;
    }

    /** The view with this id, inside root, that reads the text (a row of a list); null when none. */
    private static View row(View root, int id, String text) {
        // This is a depth-first search with the root checked before its children, so an outer
        // match wins over a nested one, and among siblings the first in child order is returned.
        if (root.getId() == id && reads(root, text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The article as the server keeps it. */
    private JSONObject article(String id) {
        // Ids are 1-based positions in the server's "articles" array, so id "4" reads element 3.
        // An id that is not a number makes Integer.parseInt throw.
        return server.data.getJSONArray("articles").getJSONObject(Integer.parseInt(id) - 1);
    }

    /** Opens an article's page as a row does, and waits until it shows. */
    private static ArticleActivity articlePage(String id) {
        // setup() takes the page through create, start and resume, so the page is live when
        // returned. The article id goes in as a String extra under "articleId".
        ArticleActivity page = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("articleId", id)).setup().get();
        waitFor(() -> page.findViewById(R.id.article_activity_ly).isShown());
        return page;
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
        // The banner's first child is a ViewPager whose adapter may not be set yet, so the test
        // waits before counting its two pages.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The third tab's list must not hold the first tab's article, so each tab shows only its
        // own category.
        assertFalse(reads(main.findViewById(R.id.vocalization_recycler), "城市剧场演出季开启"));
    }

    @Test
    public void anArticlesPageCountsTheReadingShowsRelatedArticlesAndTakesALikeAndItsUndoing() {
        MainActivity main = articlesTab();
        ((TabLayout) main.findViewById(R.id.consultation_fragment_intention_tab)).getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.vocalization_recycler) != null
                && row(main.findViewById(R.id.vocalization_recycler), R.id.article_list_item_ly, "艺术类简历怎么写") != null);
        row(main.findViewById(R.id.vocalization_recycler), R.id.article_list_item_ly, "艺术类简历怎么写").performClick();

        ArticleActivity page = next(main, ArticleActivity.class);
        waitFor(() -> page.findViewById(R.id.article_activity_ly).isShown());
        assertEquals("艺术类简历怎么写", text(page, R.id.article_activity_title));
        // The reading is counted once, both on the page ("1") and in the server's click_count for
        // article "4".
        assertEquals("1", text(page, R.id.article_activity_look_see));
        assertEquals(1, article("4").getIntValue("click_count"));
        assertTrue(reads(page.findViewById(R.id.artcle_web_list), "试镜前要准备什么"));

        tap(page, R.id.article_activity_fabulous);
        toast("点赞成功");
        assertEquals(1, article("4").getIntValue("digg_count"));
        assertEquals(1, server.table("articledigg").size());
        // A second tap on the like button undoes the like; the removal from "articledigg" is
        // waited for rather than asserted at once.
        tap(page, R.id.article_activity_fabulous);
        waitFor(() -> server.table("articledigg").isEmpty());
        assertEquals(0, article("4").getIntValue("digg_count"));

        // sharing to WeChat, installed on this phone, goes through and counts a repost
        tap(page, R.id.article_activity_share);
        toast("分享成功");
        waitFor(() -> article("4").getIntValue("repost_count") == 1);
    }

    @Test
    public void aLikeOnceGivenIsShownAgainAndWithoutSigningInTheArticleStillReadsButTakesNoLike() {
        signedIn("13800000102", "1", "0");
        ArticleActivity page = articlePage("1");
        tap(page, R.id.article_activity_fabulous);
        toast("点赞成功");
        ArticleActivity again = articlePage("1");
        // Opening article "1" a second time raises click_count to 2. Tapping like on this new page
        // removes the like given on the first page, bringing digg_count back to 0.
        assertEquals(2, article("1").getIntValue("click_count"));
        tap(again, R.id.article_activity_fabulous);
        waitFor(() -> article("1").getIntValue("digg_count") == 0);

        // Clearing the "token" preference signs the user out. The third opening still loads the
        // title and counts a reading (3), but the like is refused and digg_count stays 0.
        PreferenceUtils.setPrefString(page, "token", "");
        ArticleActivity anonymous = articlePage("1");
        assertEquals("2027年艺术类招聘趋势观察", text(anonymous, R.id.article_activity_title));
        assertEquals(3, article("1").getIntValue("click_count"));
        tap(anonymous, R.id.article_activity_fabulous);
        toast("您还没有登录,暂时无法使用此功能!");
        assertEquals(0, article("1").getIntValue("digg_count"));
    }

    @Test
    public void aGroupOpensItsSubcategorysArticlesAndASearchFindsArticlesByTitle() {
        MainActivity main = articlesTab();
        waitFor(() -> main.findViewById(R.id.consultation_fragment_list) != null
                && row(main.findViewById(R.id.consultation_fragment_list), R.id.work_fragment_recycle_rl, "演出动态") != null);
        row(main.findViewById(R.id.consultation_fragment_list), R.id.work_fragment_recycle_rl, "演出动态").performClick();
        InformationListActivity list = next(main, InformationListActivity.class);
        // The subcategory's list holds only its own articles: the other subcategory's article is
        // absent.
        assertTrue(reads(list.findViewById(R.id.information_details_title), "演出动态"));
        waitFor(() -> reads(list.findViewById(R.id.information_details_list), "城市剧场演出季开启"));
        assertFalse(reads(list.findViewById(R.id.information_details_list), "2027年艺术类招聘趋势观察"));

        tap(list, R.id.titleview_right);
        ArticleSearchActivity search = next(list, ArticleSearchActivity.class);
        // before a search: the five most read articles
        waitFor(() -> reads(search.findViewById(R.id.serch_list), "2027年艺术类招聘趋势观察"));
        // Before any search, the list holds exactly five rows.
        assertEquals(5, ((ListView) search.findViewById(R.id.serch_list)).getAdapter().getCount());
        type(search, R.id.article_search_edit, "试镜");
        ((TextView) search.findViewById(R.id.article_search_edit)).onEditorAction(3);
        waitFor(() -> reads(search.findViewById(R.id.article_search_list), "一分钟看懂试镜流程"));
        assertTrue(reads(search.findViewById(R.id.article_search_list), "试镜前要准备什么"));
        assertFalse(reads(search.findViewById(R.id.article_search_list), "艺术类简历怎么写"));
        // Once results show, the view article_search_ly is no longer shown.
        assertFalse(search.findViewById(R.id.article_search_ly).isShown());

        type(search, R.id.article_search_edit, "没有这样的标题");
        ((TextView) search.findViewById(R.id.article_search_edit)).onEditorAction(3);
        // A title that matches nothing shows article_search_no and hides the results list.
        waitFor(() -> search.findViewById(R.id.article_search_no).isShown());
        assertFalse(search.findViewById(R.id.article_search_list).isShown());
    }

    @Test
    public void theVideoTabListsVideoArticlesAndAVideosPageCountsItsViewing() {
        MainActivity main = articlesTab();
        ((TabLayout) main.findViewById(R.id.consultation_fragment_intention_tab)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.vocalization_recycler_video) != null
                && row(main.findViewById(R.id.vocalization_recycler_video), R.id.vocalization_video_item_ly, "一分钟看懂试镜流程") != null);
        row(main.findViewById(R.id.vocalization_recycler_video), R.id.vocalization_video_item_ly, "一分钟看懂试镜流程").performClick();

        VocalizationVideoDetailsActivity video = next(main, VocalizationVideoDetailsActivity.class);
        assertTrue(reads(video.findViewById(R.id.video_details_videoplayer), "一分钟看懂试镜流程"));
        // The viewing count for article "3" is waited for, not read at once.
        waitFor(() -> article("3").getIntValue("click_count") == 1);
        tap(video, R.id.video_details_back);
        // The back button finishes the video page rather than starting another activity.
        assertTrue(video.isFinishing());
    }
}
