/*
 * Shows the signed-in user's matches in a pull-to-refresh list, loaded page by page from the
 * game/usergamelist endpoint with the user id and token read from preferences. onCreate requests
 * page 1 and then builds the row adapter. Each successful response is appended to that adapter;
 * when its content is empty, the code either shows a toast or swaps the list for an empty-state
 * image. Pull-down waits two seconds in a background task, resets the page to 1, clears the
 * adapter and reloads; pull-up waits the same time and fetches the next page. The static
 * isMeMovable flag, set by the last pull gesture, tells the response handler which empty case
 * applies.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenlazo.adroid.zenlazo.entity.UserGameList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class MatchManageActivity extends AppCompatActivity {
    private TitleView me_match_fragment_title;
    private PullToRefreshListView me_match_fragment_list;
    /**
     * Static, so the adapter outlives this instance and is reachable from outside. onDestroy
     * clears it only while it is still the one this instance created, and both background tasks
     * stop once it is null.
     */
    public static QuickAdapter<UserGameList.ContentBean> mAdapter;
    private QuickAdapter<UserGameList.ContentBean> ownAdapter;
    private LinearLayout me_match_fragment_ly;
    private ImageView me_match_fragment_no;
    private UserGameList userGameList;
    /**
     * One-based page number sent with each list request; it is reset to 1 on pull-down and
     * incremented before each pull-up fetch.
     */
    private int page = 1;
    private Context context;
    /**
     * Static flag: true after a pull-up, false after a pull-down and false before any pull, so an
     * empty first load shows the empty-state image rather than the no-more-data toast.
     */
    private static boolean isMeMovable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_match_list_fragment_layout);
        initView();
        HttpEventUserList(page);
        // Created after the first request is sent. That request is asynchronous and its success
        // callback calls addAll on this adapter, so the adapter is in place before any response is
        // handled.
        mAdapter = new QuickAdapter<UserGameList.ContentBean>(this, R.layout.match_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserGameList.ContentBean item) {
                ImageView img = (ImageView) helper.getView(R.id.match_list_item_img);
                TextView title = (TextView) helper.getView(R.id.match_list_item_title);
                TextView blue = (TextView) helper.getView(R.id.match_list_item_blue);
                TextView gray = (TextView) helper.getView(R.id.match_list_item_gray);
                TextView time = (TextView) helper.getView(R.id.match_list_item_time);
                TextView works = (TextView) helper.getView(R.id.match_list_item_works);
                LinearLayout layout = (LinearLayout) helper.getView(R.id.match_list_item_ly);
                // Copies the image's current margins into new LinearLayout params, so resizing
                // changes only width and height.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                // Width is the screen width divided by 2.5 and height is three quarters of it,
                // with the division by 4 done first in integers: a 1080-pixel screen gives 432
                // wide and (432 / 4) * 3 = 324 high.
                layoutParams.width = (int) (MyApplication.screenWidths / 2.5);
                layoutParams.height = (layoutParams.width / 4) * 3;
                img.setLayoutParams(layoutParams);

                DisplayImageOptions options;
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                // The same placeholder shows while loading and on failure; bitmaps are cached in
                // memory and on disk and decoded as RGB_565.
                ImageLoader.getInstance().displayImage(item.getCover(), img, options);
                title.setText(item.getTitle());
                // Status 2 or 3 shows the server's status name on the blue label, and status 1 or
                // 4 on the gray one; any other value changes neither label's visibility nor its
                // text.
                if (item.getGame_status() == 1) {
                    blue.setVisibility(View.GONE);
                    gray.setVisibility(View.VISIBLE);
                    gray.setText(item.getGame_status_name());
                } else if (item.getGame_status() == 2) {
                    blue.setVisibility(View.VISIBLE);
                    gray.setVisibility(View.GONE);
                    blue.setText(item.getGame_status_name());
                } else if (item.getGame_status() == 3) {
                    blue.setVisibility(View.VISIBLE);
                    gray.setVisibility(View.GONE);
                    blue.setText(item.getGame_status_name());
                } else if (item.getGame_status() == 4) {
                    blue.setVisibility(View.GONE);
                    gray.setVisibility(View.VISIBLE);
                    gray.setText(item.getGame_status_name());
                }
                time.setText(item.getClick_count() + "浏览");
                works.setText(item.getWorks_count() + "作品");
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MatchManageActivity.this,MatchDetailsActivity.class);
                        intent.putExtra("gameId",item.getGame_id());
                        startActivity(intent);
                    }
                });
            }
        };
        // Records which adapter this instance put in the static field, for the ownership check in
        // onDestroy.
        ownAdapter = mAdapter;
        me_match_fragment_list.setAdapter(mAdapter);

        me_match_fragment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Cleared before the delayed reload, so an empty response shows the empty-state
                // image.
                isMeMovable = false;
                new RefreshingGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Set so that an empty next page produces the no-more-data toast instead of hiding
                // the list.
                isMeMovable = true;
                new GetDataTask().execute();
            }
        });
        me_match_fragment_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending list requests tagged with this activity, so their callbacks do not touch
        // the destroyed views.
        OkGo.getInstance().cancelTag(this);
        // Another instance may have replaced the static adapter, so the field is cleared only when
        // it still holds this instance's adapter.
        if (mAdapter == ownAdapter) {
            mAdapter = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // The context must be set here before HttpEventUserList, which reads the stored
        // user id and token through it.
        context = this;

        me_match_fragment_title = (TitleView) findViewById(R.id.me_match_fragment_title);
        me_match_fragment_ly = (LinearLayout) findViewById(R.id.me_match_fragment_ly);
        me_match_fragment_list = (PullToRefreshListView) findViewById(R.id.me_match_fragment_list);
        me_match_fragment_no = (ImageView) findViewById(R.id.me_match_fragment_no);
        initIndicator();
    }

    /**
     * 本方法功能作用：下拉刷新设置
     */
    private void initIndicator() {
        // The first proxy covers the header shown on pull-down and the second the footer shown on
        // pull-up; each gets its own pull, refreshing and release labels.
        ILoadingLayout startLabels = me_match_fragment_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = me_match_fragment_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示


    }
    /**
     * 本方法功能作用：赛事/作业管理赛事列表
     */
    public void HttpEventUserList(int page){
        // Query parameters are the stored user id, the stored token (empty string when absent) and
        // the page number. The tag lets onDestroy cancel the request.
        OkGo.get(MyApplication.URL+"game/usergamelist?user_id="+ PreferenceUtils.getPrefString(context,"user_id","")
                +"&token="+PreferenceUtils.getPrefString(context,"token","")+"&page="+page).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                // A missing content field, or one equal to the empty string, counts as no data.
                // Anything else is parsed with Gson into UserGameList and appended to the existing
                // rows.
                if (JSON.parseObject(body).get("content")!=null&&!JSON.parseObject(body).get("content").equals("")){
                    userGameList = gson.fromJson(body,UserGameList.class);
                    mAdapter.addAll(userGameList.getContent());
                    me_match_fragment_ly.setVisibility(View.VISIBLE);
                    me_match_fragment_no.setVisibility(View.GONE);
                }else{
                    // An empty page after a pull-up only shows a toast and leaves the list as it
                    // is. Otherwise the list layout is hidden and the empty-state image is shown.
                    if(isMeMovable){
                        Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }else{
                        me_match_fragment_ly.setVisibility(View.GONE);
                        me_match_fragment_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Simulates a background job.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns early once onDestroy has cleared the shared adapter, since the task can
            // finish after the activity is gone.
            if (mAdapter == null) return;
            page++;
            HttpEventUserList(page);

            // Ends the refresh animation as soon as the request is sent, not when its response
            // arrives.
            me_match_fragment_list.onRefreshComplete();
        }
    }

    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Simulates a background job.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mAdapter == null) return;
            // Resets to the first page and empties the adapter before requesting, so the response
            // rebuilds the list from scratch.
            page = 1;
            mAdapter.clear();
            HttpEventUserList(page);
            me_match_fragment_list.onRefreshComplete();
        }
    }
}
