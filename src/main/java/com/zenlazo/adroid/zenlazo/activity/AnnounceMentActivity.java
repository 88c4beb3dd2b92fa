/*
 * Shows a paged list of job announcements from the server, with three sort tabs, pull-down reload,
 * pull-up paging and a filter screen. HttpAnnounceList builds a GET request from the sort type, a
 * filter string and a page number, and its callback adds the parsed rows to the shared adapter,
 * clearing it first for page 1. The list view, adapter, filter object and tab indicators are
 * static so AnnounceScreenActivity can reset the list and request it again without holding this
 * activity. Pull gestures go through GetDataTask, which waits two seconds, advances page and then
 * requests it. A generation counter, raised by every page-1 request, makes responses that belong
 * to an older list load drop their rows.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AnnounceList;
import com.zenlazo.adroid.zenlazo.entity.AnnounceScreen;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class AnnounceMentActivity extends Activity {

    private LinearLayout announce_ment_recommend_ly, announce_ment_new_ly, announce_ment_hot_ly, announce_see_rl;
    /**
     * Static so the filter screen can move the indicator to the "new" tab after a submit; each tab
     * listener leaves exactly one of the three visible.
     */
    public static View announce_ment_recommend_view, announce_ment_new_view, announce_ment_hot_view;
    private Context context;
    private TitleView announce_view_title;
    //刷新
    private static PullToRefreshListView announce_met_list;
    /**
     * Static so the filter screen can clear it; only HttpAnnounceList's callback fills it.
     */
    public static QuickAdapter<AnnounceList.ContentBean> mAdapter;
    /**
     * Holds the last accepted response; each accepted callback overwrites it.
     */
    private static AnnounceList announceList;
    /**
     * Counts page-1 requests. Each request captures the value when it is sent, and its callback
     * ignores the reply if another page-1 request was sent since, so a slow reply for an old tab
     * or filter cannot mix rows into the new list.
     */
    private static int listGeneration;
    /**
     * Sort type sent to the server, one of "best", "new" or "hot"; set by the tab listeners and
     * read again by GetDataTask.
     */
    private String type = "new";
    /**
     * The next page to request. A tab switch sets it to 1 and a pull-down sets it to 0, and
     * GetDataTask adds one before each request.
     */
    private int page = 1;
    /**
     * Filter read by HttpAnnounceList; AnnounceScreenActivity replaces this object on submit.
     */
    public static AnnounceScreen announceScreen = new AnnounceScreen();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_ment_activity);
        context = this;
        // Turns the filter off each time the activity is created, so the first request from
        // initView sends the unfiltered string.
        announceScreen.isPass = false;
        initView();
        initIndicator();
        //刷新
        mAdapter = new QuickAdapter<AnnounceList.ContentBean>(this, R.layout.home_announce_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AnnounceList.ContentBean item) {
                Yuanxing home_hotlist_img = helper.getView(R.id.home_hotlist_img);
                TextView home_hotlist_name = helper.getView(R.id.home_hotlist_name);
                TextView home_hotlist_time = helper.getView(R.id.home_hotlist_time);
                TextView home_hotlist_gongsi = helper.getView(R.id.home_hotlist_gongsi);
                TextView home_hotlist_salary = helper.getView(R.id.home_hotlist_salary);
                TextView home_hotlist_tvposition = helper.getView(R.id.home_hotlist_tvposition);
                TextView home_hotlist_sex = helper.getView(R.id.home_hotlist_sex);
                TextView home_hotlist_date = helper.getView(R.id.home_hotlist_date);
                TextView home_hotlist_industry = helper.getView(R.id.home_hotlist_industry);
                TextView home_hotlist_type = helper.getView(R.id.home_hotlist_type);
                TextView home_hotlist_scale = helper.getView(R.id.home_hotlist_scale);
                LinearLayout home_announce_rl = helper.getView(R.id.home_announce_rl);
                ImageView home_announce_vip = helper.getView(R.id.home_announce_vip);
                //显示图片的配置
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//设置图片在下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)//以上配置完成
                        .build();
                ImageLoader.getInstance().displayImage(item.getLogo(), home_hotlist_img, options);
                home_hotlist_name.setText(item.getJob_name());
                home_hotlist_time.setText(item.getCreate_time());
                home_hotlist_gongsi.setText(item.getFull_name());
                home_hotlist_salary.setText(item.getSalary_name());
                home_hotlist_tvposition.setText(item.getCity_name());
                home_hotlist_sex.setText(item.getSex_name());
                home_hotlist_date.setText(item.getTime_range());
                home_hotlist_industry.setText(item.getIndustry_name());
                home_hotlist_type.setText(item.getType_name());
                home_hotlist_scale.setText(item.getSize_name());
                // "1" shows the badge and anything else hides it; both branches are needed because
                // a recycled row may still show the badge.
                if (item.getIs_auth().equals("1")) {
                    home_announce_vip.setVisibility(View.VISIBLE);

                } else {
                    home_announce_vip.setVisibility(View.GONE);

                }
                // Opens the details screen with this row's job id under the "jobId" extra.
                home_announce_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转详情页
                        Intent announce = new Intent();
                        announce.putExtra("jobId", item.getJob_id());
                        announce.setClass(context, AnnounceDetailsActivity.class);
                        context.startActivity(announce);
                    }
                });
            }
        };
        announce_met_list.setAdapter(mAdapter);
        // OnRefreshListener2 gives separate callbacks for the header pull and the footer pull.
        announce_met_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // 下拉刷新操作
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                // GetDataTask adds one before it requests, so this asks for page 1, whose rows
                // replace the current ones.
                page = 0;
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                Log.e("TAG", "onPullUpToRefresh");
                // page is left as is, so the task asks for the next page: after page 2 has loaded
                // it requests page 3, whose rows are appended.
                new GetDataTask().execute();
            }
        });
        announce_ment_recommend_ly.setOnClickListener(recommendClickLis);
        announce_ment_new_ly.setOnClickListener(newClickLis);
        announce_ment_hot_ly.setOnClickListener(hotClickLis);
        announce_see_rl.setOnClickListener(seeClickLis);
        announce_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Must be found before the request below, because the callback uses this list view.
        announce_met_list = (PullToRefreshListView) findViewById(R.id.announce_met_list);
        announce_ment_recommend_ly = (LinearLayout) findViewById(R.id.announce_ment_recommend_ly);
        announce_ment_recommend_view = findViewById(R.id.announce_ment_recommend_view);
        announce_ment_new_ly = (LinearLayout) findViewById(R.id.announce_ment_new_ly);
        announce_ment_new_view = findViewById(R.id.announce_ment_new_view);
        announce_ment_hot_ly = (LinearLayout) findViewById(R.id.announce_ment_hot_ly);
        announce_ment_hot_view = findViewById(R.id.announce_ment_hot_view);
        announce_see_rl = (LinearLayout) findViewById(R.id.announce_see_rl);
        announce_view_title = (TitleView) findViewById(R.id.announce_view_title);
        // First load: type "new", page 1.
        HttpAnnounceList(type, page);
    }


    /**
     * HTTP请求
     */
    public static void HttpAnnounceList(String type, int page) {
        String filter_str = null;
        if (announceScreen.isPass) {
            // Joins each filter id after its letter; for example salary 3, leixing 12 and the rest
            // 0 give "s3c12o0t0r0p0".
            filter_str = "s" + announceScreen.salary + "c" + announceScreen.leixing + "o" + announceScreen.twoleixing + "t" + announceScreen.threeleixing + "r" + announceScreen.region + "p" + announceScreen.releaseTime;
        } else {
            filter_str = "s0c0o0t0r0p0";
        }
        // Page 1 starts a new list, so any reply still pending for an earlier list becomes stale.
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final boolean firstPage = page == 1;
        OkGo.get(MyApplication.URL + "job/announcelist?type=" + type + "&filter_str=" + filter_str + "&page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A newer page-1 request exists; dropping this reply keeps its rows out of
                        // the new list.
                        if (generation != listGeneration) {
                            return;
                        }
                        Gson gson = new Gson();
                        // fastjson is used only to test the "content" key, while Gson maps the
                        // whole body; if it is missing or an empty string, nothing is added and
                        // the refresh is not ended here.
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            announceList = gson.fromJson(s, AnnounceList.class);
                            announce_met_list.onRefreshComplete();
                            //刷新
                            if (firstPage) {
                                // Only page 1 clears, so later pages append to the rows already
                                // shown.
                                mAdapter.clear();
                            }
                            mAdapter.addAll(announceList.getContent());
                        }
                    }

                    // HTTP请求错误的时候回调
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any failure only shows a toast; the list keeps its rows.
                        Toast.makeText(announce_met_list.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //刷新
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // After a pull-down set page to 0 this gives 1; otherwise it moves to the next page.
            page++;

            Log.d("aaaa", "==============page=============" + page);
            Log.d("aaaa", "==============type=============" + type);

            HttpAnnounceList(type, page);
            // Call onRefreshComplete when the list has been refreshed.
            announce_met_list.onRefreshComplete();
        }
    }

    /**
     * 推荐监听
     */
    View.OnClickListener recommendClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            announce_ment_recommend_view.setVisibility(View.VISIBLE);
            announce_ment_new_view.setVisibility(View.GONE);
            announce_ment_hot_view.setVisibility(View.GONE);
            // Starting again at page 1 means a later pull-up asks for page 2 of the new type.
            page = 1;
            mAdapter.clear();
            type = "best";
            HttpAnnounceList(type, page);
        }
    };
    /**
     * 最新监听
     */
    View.OnClickListener newClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            announce_ment_recommend_view.setVisibility(View.GONE);
            announce_ment_new_view.setVisibility(View.VISIBLE);
            announce_ment_hot_view.setVisibility(View.GONE);
            page = 1;
            mAdapter.clear();
            type = "new";
            HttpAnnounceList(type, page);
        }
    };
    /**
     * 热门监听
     */
    View.OnClickListener hotClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            announce_ment_recommend_view.setVisibility(View.GONE);
            announce_ment_new_view.setVisibility(View.GONE);
            announce_ment_hot_view.setVisibility(View.VISIBLE);
            page = 1;
            mAdapter.clear();
            type = "hot";
            HttpAnnounceList(type, page);
        }
    };
    /**
     * 筛选监听
     */
    View.OnClickListener seeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The filter screen sends its result back through this class's static members, not
            // through an activity result.
            Intent intent = new Intent(AnnounceMentActivity.this, AnnounceScreenActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // (true, false) selects the header shown on pull-down; (false, true) below selects the
        // footer shown on pull-up.
        ILoadingLayout startLabels = announce_met_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = announce_met_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
