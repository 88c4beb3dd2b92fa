/*
 * Shows a game's works as a pull-to-refresh list, fetched page by page from the server using the
 * game id from the launching intent. initView requests page 1, builds the adapter that draws each
 * work and opens MatchEntriesActivity when a row is tapped, and handles both pull directions.
 * Pulling down runs RefreshingGetDataTask: after a two-second pause it resets page to 1, empties
 * the adapter and fetches again. Pulling up runs GetDataTask, which raises page and appends the
 * next page. The fields page, isPass and the adapter are shared by these tasks and by the
 * HttpGameWorksList callback, which chooses whether the list or the empty image is shown.
 */
package com.zenlazo.adroid.zenlazo.activity;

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
import com.zenlazo.adroid.zenlazo.entity.GameWorksRecommends;

import okhttp3.Call;
import okhttp3.Response;

public class WholeWorksActivity extends AppCompatActivity {
    private ImageView whole_works_activity_back;
    private LinearLayout whole_works_list_ly;
    private PullToRefreshListView whole_works_list;
    private ImageView whole_works_no;
    private GameWorksRecommends gameWorksRecommends;
    private QuickAdapter<GameWorksRecommends.ContentBean> worksRecommendsAdapter;
    private String gameId;
    /**
     * Next page number to request. It starts at 1, GetDataTask raises it by one on each pull-up,
     * and RefreshingGetDataTask sets it back to 1.
     */
    private int page = 1;
    /**
     * Stays false until the first pull in either direction and is never set back. While it is
     * false, an empty page shows whole_works_no instead of the list. After that, an empty page
     * leaves the list as it is.
     */
    private boolean isPass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_works_activity);
        initView();
        // Must run after initView, because it reads whole_works_list, which initView looks up.
        initIndicator();
        whole_works_activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        // A missing extra is null, and string concatenation turns it into the text null in the
        // request URL.
        gameId = getIntent().getStringExtra("game_id");
        whole_works_activity_back = (ImageView) findViewById(R.id.whole_works_activity_back);
        whole_works_list_ly = (LinearLayout) findViewById(R.id.whole_works_list_ly);
        whole_works_list = (PullToRefreshListView) findViewById(R.id.whole_works_list);
        whole_works_no = (ImageView) findViewById(R.id.whole_works_no);
        // The first page is requested before worksRecommendsAdapter is assigned a few lines below.
        // The response callback adds rows to that adapter, so the assignment has to stay inside
        // this same method.
        HttpGameWorksList(gameId, page);
        worksRecommendsAdapter = new QuickAdapter<GameWorksRecommends.ContentBean>(WholeWorksActivity.this, R.layout.match_list_recomde_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GameWorksRecommends.ContentBean item) {
                ImageView match_list_recomde_item_img = helper.getView(R.id.match_list_recomde_item_img);
                TextView match_list_recomde_item_title = helper.getView(R.id.match_list_recomde_item_title);
                TextView match_list_recomde_item_name = helper.getView(R.id.match_list_recomde_item_name);
                TextView match_list_recomde_item_click = helper.getView(R.id.match_list_recomde_item_click);
                TextView match_list_recomde_item_digg = helper.getView(R.id.match_list_recomde_item_digg);
                LinearLayout match_list_recomde_item_ly = helper.getView(R.id.match_list_recomde_item_ly);
                // The image's current params are copied into margin params and then into
                // LinearLayout params. This keeps the layout's margins while width and height are
                // replaced.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(match_list_recomde_item_img.getLayoutParams());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
                // Width is a little under half the screen, and height keeps a 5:3 ratio using
                // integer steps. For screenWidths 1080: 1080 / 2.2 = 490.9, which truncates to
                // 490; then 490 / 5 = 98 and 98 * 3 = 294.
                layoutParams.width = (int) (MyApplication.screenWidths / 2.2);
                layoutParams.height = layoutParams.width / 5 * 3;
                match_list_recomde_item_img.setLayoutParams(layoutParams);
                // The same placeholder shows while loading and on failure. RGB_565 uses two bytes
                // per pixel instead of four, with no alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getCover_url(), match_list_recomde_item_img, options);
                match_list_recomde_item_title.setText(item.getWorks_title());
                match_list_recomde_item_name.setText(item.getUser_name());
                match_list_recomde_item_click.setText(item.getClick_count() + "浏览");
                match_list_recomde_item_digg.setText(item.getDigg_count() + "人点赞");
                match_list_recomde_item_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WholeWorksActivity.this, MatchEntriesActivity.class);
                        // MatchEntriesActivity gets the work's id under the key worksId.
                        intent.putExtra("worksId", item.getWorks_id());
                        startActivity(intent);
                    }
                });
            }
        };
        whole_works_list.setAdapter(worksRecommendsAdapter);
        whole_works_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // The header shows the time of this pull as its last-updated text, as an
                // abbreviated date and time formatted for the device locale.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                isPass = true;
                // The task only waits in the background. The reset and reload happen in its
                // onPostExecute on the UI thread.
                new RefreshingGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Records that the user has pulled, so an empty next page keeps the rows already
                // loaded on screen instead of switching to the empty image.
                isPass = true;
                new GetDataTask().execute();
            }
        });

    }

    private void initIndicator() {
        // The (true, false) proxy covers only the header shown on pull-down. The (false, true)
        // proxy below covers only the footer shown on pull-up, so each set of labels applies to
        // one end of the list.
        ILoadingLayout startLabels = whole_works_list.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = whole_works_list.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("你可劲拉，拉2...");
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");
    }

    /**
     * Fetches one page and appends its works to the adapter. It never clears the adapter, so a
     * caller that wants a fresh list must clear it first, as RefreshingGetDataTask does.
     */
    private void HttpGameWorksList(String gameId, int page) {
        OkGo.get(MyApplication.URL + "game/gameworkslist?game_id=" + gameId + "&page=" + page)    // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // content is read with fastjson first, so an empty page (content missing
                        // or an empty string) is caught before Gson maps the body to
                        // GameWorksRecommends.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            if (isPass) {
                                whole_works_list_ly.setVisibility(View.VISIBLE);
                                whole_works_no.setVisibility(View.GONE);
                            } else {
                                whole_works_list_ly.setVisibility(View.GONE);
                                whole_works_no.setVisibility(View.VISIBLE);
                            }
                        } else {
                            gameWorksRecommends = gson.fromJson(s, GameWorksRecommends.class);
                            // addAll appends, so pages build up in the order they arrive.
                            worksRecommendsAdapter.addAll(gameWorksRecommends.getContent());
                            whole_works_list_ly.setVisibility(View.VISIBLE);
                            whole_works_no.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Pull-up handler. The two-second sleep runs off the UI thread, and then onPostExecute loads
     * the next page.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interrupt ends the pause early and is otherwise ignored.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // ++page raises page and the result is assigned back, so the net step is one; for
            // example, 1 becomes 2.
            page = ++page;
            HttpGameWorksList(gameId, page);
            // The pull indicator stops as soon as the request is sent, not when its response
            // arrives.
            whole_works_list.onRefreshComplete();
        }
    }

    /**
     * Pull-down handler. It waits the same as GetDataTask, then starts over from page 1.
     */
    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {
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
            page = 1;
            // Old rows are dropped before page 1 is requested, so the refreshed list does not
            // repeat them.
            worksRecommendsAdapter.clear();
            HttpGameWorksList(gameId, page);
            whole_works_list.onRefreshComplete();
        }
    }
}
