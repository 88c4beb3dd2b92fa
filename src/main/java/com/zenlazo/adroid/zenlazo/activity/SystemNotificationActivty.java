/*
 * Shows the user's system notices as a paged, pull-to-refresh list. onCreate binds the views, sets
 * the pull labels and requests page 1; the response handler appends the items to a QuickAdapter,
 * or shows an empty-state image when there are none. Pulling down resets page to 1, clears the
 * adapter and fetches again. Pulling up increments page and fetches the next page. Both pulls
 * first wait two seconds in an AsyncTask. The shared fields page, isNotice and mAdapter tie the
 * pull handlers to the network callback.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zenlazo.adroid.zenlazo.entity.SystemNotice;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统通知界面
 */
public class SystemNotificationActivty extends Activity {

    /**
     * Accumulates notices across pages, since each successful response is appended with addAll;
     * only a pull-down clears it.
     */
    private QuickAdapter<SystemNotice.ContentBean> mAdapter;

    /**
     * 1-based page number sent as the page query parameter; pull-up raises it by one before each
     * request, and pull-down sets it back to 1.
     */
    private int page = 1;

    private TitleView system_notice_view_title;
    private LinearLayout system_notice_ly;
    private PullToRefreshListView system_notice_list;
    private ImageView system_notice_no;
    /**
     * Holds the most recently parsed page; only its content list is read, right after parsing.
     */
    private SystemNotice systemNotice;

    /**
     * False until the first pull, in either direction; after that, an empty response shows a "no
     * more data" toast instead of swapping the list for the empty-state image.
     */
    private boolean isNotice = false;

    /**
     * Raised by each pull-down; a response whose request started under an older value is ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_notification_activty);

        // Must run before initIndicator and the listener setup, which all dereference the view
        // fields assigned here.
        initView();

        initIndicator();
        // The request is started before mAdapter is assigned below. This works because OkGo
        // delivers onSuccess on the main thread, which cannot run until onCreate has returned.
        HttpUserSystemNotice(page);

        mAdapter = new QuickAdapter<SystemNotice.ContentBean>(this, R.layout.user_system_notice_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, final SystemNotice.ContentBean item) {

                RelativeLayout user_system_notice_rl = baseAdapterHelper.getView(R.id.user_system_notice_rl);
                TextView tv_chatcontent = baseAdapterHelper.getView(R.id.tv_chatcontent);

                RelativeLayout user_system_notice_img_rl = baseAdapterHelper.getView(R.id.user_system_notice_img_rl);
                final TextView img_tv_chatcontent = baseAdapterHelper.getView(R.id.img_tv_chatcontent);
                TextView img_tv_content_title = baseAdapterHelper.getView(R.id.img_tv_content_title);
                ImageView img_tv_content_img = baseAdapterHelper.getView(R.id.img_tv_content_img);

                TextView user_system_notice_time = baseAdapterHelper.getView(R.id.user_system_notice_time);
                TextView user_system_notice_img_time = baseAdapterHelper.getView(R.id.user_system_notice_img_time);

                LinearLayout img_bubble = baseAdapterHelper.getView(R.id.img_bubble);

                // notice_type "1" shows the plain text row and hides the image card; "2" does the
                // reverse and fills the card's title, image and text. Any other value leaves both
                // layouts as they were.
                if (item.getNotice_type().equals("1")) {
                    user_system_notice_rl.setVisibility(View.VISIBLE);
                    user_system_notice_img_rl.setVisibility(View.GONE);
                    tv_chatcontent.setText(item.getContent());
                    user_system_notice_time.setText(item.getNotice_time());
                } else if (item.getNotice_type().equals("2")) {
                    user_system_notice_rl.setVisibility(View.GONE);
                    user_system_notice_img_rl.setVisibility(View.VISIBLE);

                    img_tv_chatcontent.setText(item.getContent());
                    img_tv_content_title.setText(item.getInfo().getContent_title());

                    // Uses the same placeholder while loading and on failure, and caches in memory
                    // and on disk. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4,
                    // halving bitmap memory.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                            .showImageOnFail(R.mipmap.zenlazo_four)
                            .cacheInMemory(true)
                            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(item.getInfo().getContent_img(), img_tv_content_img, options);

                    user_system_notice_img_time.setText(item.getNotice_time());
                }

                // content_model picks the detail screen, "1" through "5", and each target gets
                // content_id under its own extra key (articleId, boardId, eventId, gameId,
                // courseId). Any other value makes the tap do nothing.
                img_bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getContent_model().equals("1")) {
                            Intent noticeIntent = new Intent(SystemNotificationActivty.this, ArticleActivity.class);
                            noticeIntent.putExtra("articleId", item.getContent_id());
                            startActivity(noticeIntent);
                        } else if (item.getContent_model().equals("2")) {
                            Intent noticeIntent = new Intent(SystemNotificationActivty.this, NoticeDetailsActivity.class);
                            noticeIntent.putExtra("boardId", item.getContent_id());
                            startActivity(noticeIntent);
                        } else if (item.getContent_model().equals("3")) {
                            Intent noticeIntent = new Intent(SystemNotificationActivty.this, MovableDetailsActivity.class);
                            noticeIntent.putExtra("eventId", item.getContent_id());
                            startActivity(noticeIntent);
                        } else if (item.getContent_model().equals("4")) {
                            Intent noticeIntent = new Intent(SystemNotificationActivty.this, MatchDetailsActivity.class);
                            noticeIntent.putExtra("gameId", item.getContent_id());
                            startActivity(noticeIntent);
                        } else if (item.getContent_model().equals("5")) {
                            Intent noticeIntent = new Intent(SystemNotificationActivty.this, CourseDetailsInfoActivity.class);
                            noticeIntent.putExtra("courseId", item.getContent_id());
                            startActivity(noticeIntent);
                        }
                    }
                });
            }
        };

        system_notice_list.setAdapter(mAdapter);

        system_notice_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Formats the current time with date and time, both abbreviated, and shows it as
                // the header's last-updated label.
                String label = DateUtils.formatDateTime(SystemNotificationActivty.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isNotice = true;
                // Pull-down goes through OnPullDownToRefreshGetDataTask, which resets the page and
                // clears the list after its delay.
                new OnPullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                isNotice = true;
                // Pull-up goes through GetDataTask, which fetches page + 1 after its delay.
                new GetDataTask().execute();
            }
        });

        // 点击监听
        system_notice_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemNotificationActivty.this.finish();
            }
        });
    }

    private void initView() {
        system_notice_view_title = this.findViewById(R.id.system_notice_view_title);
        system_notice_ly = this.findViewById(R.id.system_notice_ly);
        system_notice_list = this.findViewById(R.id.system_notice_list);
        system_notice_no = this.findViewById(R.id.system_notice_no);
    }

    /**
     * 用户系统消息列表
     */
    public void HttpUserSystemNotice(int page) {
        // user_id and token come from stored preferences, defaulting to "" when absent, and page
        // comes from the argument. Only the response handler touches the UI, so any caller's
        // follow-up runs before the data arrives.
        final int generation = loadGeneration;
        final int requestedPage = page;
        OkGo.get(MyApplication.URL + "member/usersystemlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (generation == loadGeneration && requestedPage > 1 && requestedPage == SystemNotificationActivty.this.page) {
                            SystemNotificationActivty.this.page--;
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        Gson gson = new Gson();
                        // A missing content key and a content value of "" both count as no data.
                        // Only a non-empty content is handed to Gson.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            if (requestedPage > 1 && requestedPage == SystemNotificationActivty.this.page) {
                                SystemNotificationActivty.this.page--;
                            }
                            if (isNotice) {
                                Toast.makeText(SystemNotificationActivty.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                system_notice_ly.setVisibility(View.GONE);
                                // Only reached before any pull, so a first page with no notices
                                // hides the list and shows the empty-state image.
                                system_notice_no.setVisibility(View.VISIBLE);
                            }
                        } else {
                            systemNotice = gson.fromJson(s, SystemNotice.class);
                            // Appends rather than replaces, so page 2 follows page 1 in the same
                            // list.
                            mAdapter.addAll(systemNotice.getContent());
                            system_notice_ly.setVisibility(View.VISIBLE);
                            system_notice_no.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initIndicator() {
        // getLoadingLayoutProxy(true, false) addresses only the top (pull-down) header, and
        // (false, true) only the bottom (pull-up) footer, so the two sets of labels stay separate.
        ILoadingLayout startLabels = system_notice_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = system_notice_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 上拉加载
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The two-second sleep runs off the main thread, so the pull animation stays
                // visible without blocking the UI; an interrupt just ends the wait early.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so page and the adapter are only changed
            // there. For example, after pages 1 and 2 have loaded, page becomes 3 and page 3 is
            // requested.
            page++;
            HttpUserSystemNotice(page);
            // Ends the refresh animation as soon as the request is issued, without waiting for its
            // response.
            system_notice_list.onRefreshComplete();
        }
    }

    /**
     * 下拉刷新
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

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
            // The reset must come before clear and fetch, so the cleared list is refilled starting
            // at page 1.
            loadGeneration++;
            page = 1;
            mAdapter.clear();
            HttpUserSystemNotice(page);
            system_notice_list.onRefreshComplete();
        }
    }

}
