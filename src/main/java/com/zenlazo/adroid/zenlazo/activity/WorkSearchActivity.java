/*
 * Runs keyword searches for jobs, and until the first search shows hot jobs and new announcements.
 * onCreate wires the search triggers and starts HttpHotWork and HttpNewAnnounce. search() stores
 * the keyword, hides the hot and announcement scroll view and asks HttpSearch for page 1. The
 * pull-to-refresh list reloads page 1 on pull-down and asks for page + 1 on pull-up. HttpSearch
 * updates the shared results list, the page counter and the empty-state text. keyword changes only
 * in search(), and page changes only after a non-empty answer.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.HomeAdapter;
import com.zenlazo.adroid.zenlazo.adapter.HomeAnnounceAdapter;
import com.zenlazo.adroid.zenlazo.adapter.NewWorkRecommendAdapter;
import com.zenlazo.adroid.zenlazo.entity.AnnounceList;
import com.zenlazo.adroid.zenlazo.entity.NewWorkRecommend;
import com.zenlazo.adroid.zenlazo.entity.WorkRecommend;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 职位搜索 (opened from the home page's search button). Before a search it shows the hot jobs
 * (HomeAdapter: the first 15 of job/joblist type=hot) and the newest announcements
 * (HomeAnnounceAdapter: the first 5 of job/announcelist); a section shows only when the answer
 * holds that many rows, since both adapters show a fixed count. A search asks job/joblist with the
 * keyword and lists the matches (NewWorkRecommendAdapter); pulling up loads the next page.
 */
public class WorkSearchActivity extends Activity {
    /**
     * Sent as filter_str with every job/joblist request here; the announcement request uses its
     * own literal instead.
     */
    private static final String NO_FILTER = "s0c0o0t0r0n0p0";
    private static final int HOT_COUNT = 15;
    private static final int ANNOUNCE_COUNT = 5;

    private EditText work_search_edit;
    private TextView work_search_btn, work_search_cancel, work_search_no;
    private ScrollView work_search_hot_sv;
    private LinearLayout work_search_hot_ly, work_search_announce_ly;
    private ListViewForScrollView work_search_hot_list, work_search_announce_list;
    private PullToRefreshListView work_search_list;

    /**
     * Backing list of resultAdapter; HttpSearch changes it in place and then calls
     * notifyDataSetChanged rather than setting a new adapter.
     */
    private List<NewWorkRecommend.ContentBean> results = new ArrayList<NewWorkRecommend.ContentBean>();
    private NewWorkRecommendAdapter resultAdapter;
    /**
     * Keyword of the last started search; pull-down and pull-up reuse it, so any refresh before a
     * search queries with the empty keyword.
     */
    private String keyword = "";
    /**
     * Last page that returned rows. Pull-up asks for page + 1, and page only advances on a
     * non-empty answer. For example, after pages 1 and 2 have loaded, an empty page 3 leaves it at
     * 2, so the next pull-up asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_search_activity);
        initView();
        resultAdapter = new NewWorkRecommendAdapter(this, results);
        work_search_list.setAdapter(resultAdapter);
        work_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpSearch(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpSearch(page + 1);
            }
        });
        work_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        work_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        work_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both requests start together, and each shows its own section independently when its
        // answer arrives.
        HttpHotWork();
        HttpNewAnnounce();
    }

    private void initView() {
        work_search_edit = (EditText) findViewById(R.id.work_search_edit);
        work_search_btn = (TextView) findViewById(R.id.work_search_btn);
        work_search_cancel = (TextView) findViewById(R.id.work_search_cancel);
        work_search_no = (TextView) findViewById(R.id.work_search_no);
        work_search_hot_sv = (ScrollView) findViewById(R.id.work_search_hot_sv);
        work_search_hot_ly = (LinearLayout) findViewById(R.id.work_search_hot_ly);
        work_search_announce_ly = (LinearLayout) findViewById(R.id.work_search_announce_ly);
        work_search_hot_list = (ListViewForScrollView) findViewById(R.id.work_search_hot_list);
        work_search_announce_list = (ListViewForScrollView) findViewById(R.id.work_search_announce_list);
        work_search_list = (PullToRefreshListView) findViewById(R.id.work_search_list);
    }

    /**
     * Starts a new search with the typed keyword; an empty keyword only asks for one.
     */
    private void search() {
        String text = work_search_edit.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, "请输入职位名称或公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        keyword = text;
        // Nothing makes this scroll view visible again, so the hot and announcement sections stay
        // hidden for the rest of this screen once a search starts.
        work_search_hot_sv.setVisibility(View.GONE);
        HttpSearch(1);
    }

    /**
     * Asks for one page of jobs matching the keyword. Page 1 replaces the list, later pages are
     * appended; an empty later page leaves the list and the page number as they were.
     */
    public void HttpSearch(final int pageId) {
        // The keyword is Uri-encoded so that spaces and Chinese characters survive in the query
        // string; pageId is the requested page, not the page field.
        OkGo.get(MyApplication.URL + "job/joblist?type=new&filter_str=" + NO_FILTER + "&keyword=" + Uri.encode(keyword)
                + "&page=" + pageId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh indicator is stopped first, so it ends whether or not the answer has
                // rows.
                work_search_list.onRefreshComplete();
                Object content = JSON.parseObject(s).get("content");
                // A missing content or an empty-string content means no rows, so content is
                // checked before Gson parses the typed entity.
                boolean empty = content == null || content.equals("");
                // Page 1 clears the list even when the answer is empty, so a search with no
                // matches shows the empty text instead of the previous results.
                if (pageId == 1) {
                    results.clear();
                }
                if (!empty) {
                    NewWorkRecommend found = new Gson().fromJson(s, NewWorkRecommend.class);
                    results.addAll(found.getContent());
                    page = pageId;
                } else if (pageId > 1) {
                    Toast.makeText(WorkSearchActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                resultAdapter.notifyDataSetChanged();
                // Visibility depends on the whole list, so an empty later page keeps the earlier
                // rows on screen.
                if (results.isEmpty()) {
                    work_search_list.setVisibility(View.GONE);
                    work_search_no.setVisibility(View.VISIBLE);
                } else {
                    work_search_no.setVisibility(View.GONE);
                    work_search_list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the results and page stay unchanged; only the refresh indicator is
                // stopped and a toast is shown.
                work_search_list.onRefreshComplete();
                Toast.makeText(WorkSearchActivity.this, "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 热门职位: the first page of the hot jobs, shown when it holds the 15 rows HomeAdapter shows.
     */
    public void HttpHotWork() {
        OkGo.get(MyApplication.URL + "job/joblist?type=hot&filter_str=" + NO_FILTER + "&page=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            WorkRecommend hot = new Gson().fromJson(s, WorkRecommend.class);
                            // A first page with fewer than HOT_COUNT rows leaves the section
                            // hidden, because HomeAdapter shows a fixed number of rows.
                            if (hot.getContent().size() >= HOT_COUNT) {
                                work_search_hot_list.setAdapter(new HomeAdapter(WorkSearchActivity.this, hot.getContent()));
                                work_search_hot_ly.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 最新通告: the first page of the newest announcements, shown when it holds the 5 rows
     * HomeAnnounceAdapter shows.
     */
    public void HttpNewAnnounce() {
        OkGo.get(MyApplication.URL + "job/announcelist?type=new&filter_str=s0c0o0t0r0p0&page=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            AnnounceList announce = new Gson().fromJson(s, AnnounceList.class);
                            // With fewer than ANNOUNCE_COUNT announcements the section stays
                            // hidden.
                            if (announce.getContent().size() >= ANNOUNCE_COUNT) {
                                work_search_announce_list.setAdapter(new HomeAnnounceAdapter(WorkSearchActivity.this, announce.getContent()));
                                work_search_announce_ly.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
