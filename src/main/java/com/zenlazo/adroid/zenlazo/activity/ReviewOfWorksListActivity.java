/*
 * Shows the signed-in user's judged works for one game, fetched page by page from
 * game/gamejudgeworkslist and rendered through a QuickAdapter. The game id comes from the "gameId"
 * intent extra, which initView reads before the first request in onCreate. Pull-down resets to
 * page 1, clears the adapter and fetches again; pull-up asks for the next page and appends it.
 * Both gestures first wait two seconds in an AsyncTask. Only the network callback decides whether
 * the list container or the empty-state image is visible, and it uses isPass to tell the first
 * load apart from loads after a pull.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.zenlazo.adroid.zenlazo.entity.GameJuWorksList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ReviewOfWorksListActivity extends AppCompatActivity{

    private ImageView review_of_works_back;
    private PullToRefreshListView review_of_works_list;
    /**
     * Page number sent with every request; starts at 1, is incremented only by the pull-up task
     * and is reset to 1 by the pull-down task.
     */
    private int page=1;
    /**
     * Stays false until the first pull gesture; after that an empty response keeps the list
     * container visible while the adapter still holds rows, instead of showing the no-data
     * image, so rows already loaded stay on screen.
     */
    private boolean isPass=false;
    private QuickAdapter<GameJuWorksList.ContentBean> mAdapter;
    private GameJuWorksList gameJuWorksList;
    private String gameId;
    /**
     * Toggled against review_of_works_no in every branch of the response handler, so after each
     * response exactly one of the two is visible.
     */
    private LinearLayout review_of_works_list_ly;
    private ImageView review_of_works_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_of_works_list_activity);
        // Must run before the request and the adapter setup: it reads gameId and binds
        // review_of_works_list, which both of them use.
        initView();
        HttpGameJuWorksList(gameId,page);
        // Binds one ContentBean per row: resizes the cover, loads it, fills the text fields and
        // makes the row open the scoring screen.
        mAdapter=new QuickAdapter<GameJuWorksList.ContentBean>(this, R.layout.review_of_works_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GameJuWorksList.ContentBean item) {
                ImageView review_of_works_item_img = helper.getView(R.id.review_of_works_item_img);
                TextView review_of_works_item_title = helper.getView(R.id.review_of_works_item_title);
                TextView review_of_works_item_name = helper.getView(R.id.review_of_works_item_name);
                TextView review_of_works_item_score_total = helper.getView(R.id.review_of_works_item_score_total);
                TextView review_of_works_item_judge_score = helper.getView(R.id.review_of_works_item_judge_score);
                LinearLayout review_of_works_item_ly = helper.getView(R.id.review_of_works_item_ly);

                //重新计算图片大小
                ViewGroup.MarginLayoutParams par1   = new ViewGroup.MarginLayoutParams(review_of_works_item_img.getLayoutParams());

                // Built from the current params so existing margins are kept and only the size
                // changes.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(par1);
                // Width is the screen width divided by 2.2 and truncated; height keeps a 5:3 ratio
                // using integer division, e.g. a width of 1080 gives 490, and 490/5*3 = 294.
                lp.width=(int)(MyApplication.screenWidths/2.2);
                lp.height=lp.width/5*3;
                review_of_works_item_img.setLayoutParams(lp);

                //封装好ImageLoader
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // The same placeholder shows while loading and on failure; RGB_565 uses less
                // memory per pixel than ARGB_8888, and memory and disk caching avoid fetching
                // covers again when rows are recycled.
                ImageLoader.getInstance().displayImage(item.getCover_url(), review_of_works_item_img, imageOptions);

                //宣传片标题
                review_of_works_item_title.setText(item.getWorks_title());
                //姓名
                review_of_works_item_name.setText(item.getUser_name());
                //总分
                review_of_works_item_score_total.setText(item.getScore_total());
                //评委实际打分
                review_of_works_item_judge_score.setText(item.getJudge_score()+"分");

                review_of_works_item_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ReviewOfWorksListActivity.this,WorkScoreActivity.class);//作品评分
                        // The row's works id is passed under "worksId"; item is final, so each
                        // row's listener captures its own bean.
                        intent.putExtra("worksId",item.getWorks_id());
                        startActivity(intent);
                    }
                });


            }
        };
        review_of_works_list.setAdapter(mAdapter);

        review_of_works_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Current date and time, with abbreviated names, shown as the header's
                // last-updated text.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Records that the user has pulled at least once, which changes how an empty
                // response is shown.
                isPass=true;
                new ReviewOfWorksListActivity.RefreshingGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPass=true;
                new ReviewOfWorksListActivity.GetDataTask().execute();
            }
        });

        review_of_works_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pull-up loader: sleeps two seconds off the UI thread, then on the UI thread moves to the
     * next page and requests it, so new rows are appended after the existing ones.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Incremented before the request is sent, so each pull asks for the page after the
            // last one requested.
            page++;
            HttpGameJuWorksList(gameId,page);
            // Ends the refresh animation as soon as the request is sent, not when its response
            // arrives.
            review_of_works_list.onRefreshComplete();
        }
    }

    /**
     * Pull-down loader: after the same two-second wait, starts over from page 1.
     */
    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            page=1;
            // Cleared before fetching again so page 1 replaces the current rows instead of being
            // added to them.
            mAdapter.clear();
            HttpGameJuWorksList(gameId,page);
            review_of_works_list.onRefreshComplete();
        }
    }

    private void initView(){
        // Read once here and reused for every page request.
        gameId=getIntent().getStringExtra("gameId");
        review_of_works_back=(ImageView)findViewById(R.id.review_of_works_back);
        review_of_works_list_ly=(LinearLayout)findViewById(R.id.review_of_works_list_ly);
        review_of_works_list=(PullToRefreshListView)findViewById(R.id.review_of_works_list);
        review_of_works_no=(ImageView)findViewById(R.id.review_of_works_no);
        initIndicator();
    }

    private void initIndicator() {
        // The (true, false) proxy configures only the header shown on pull-down; the (false, true)
        // proxy below configures only the footer shown on pull-up.
        ILoadingLayout startLabels = review_of_works_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = review_of_works_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    /*
    获取作品点评列表
     */
    public void HttpGameJuWorksList(String gameId,int page){
        // user_id and token come from stored preferences, defaulting to empty strings when absent,
        // and are concatenated with game_id and page into the query string.
        OkGo.<String>get(MyApplication.URL + "game/gamejudgeworkslist?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&game_id="+gameId+"&page="+page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson is used here only to inspect "content"; Gson parses the whole body
                // again below into the typed model.
                JSONObject jsonObject = JSON.parseObject(s);
                Object content = jsonObject.get("content");

                // A missing content field, or content equal to the empty string, counts as no
                // data; any other value, including an empty array, goes to the else branch.
                if (content==null||content.equals("")){
                    if (isPass&&mAdapter.getCount()>0){
                        review_of_works_list_ly.setVisibility(View.VISIBLE);
                        review_of_works_no.setVisibility(View.GONE);
                    }else {
                        review_of_works_list_ly.setVisibility(View.GONE);
                        //没有已点评的作品
                        review_of_works_no.setVisibility(View.VISIBLE);
                    }
                }else {
                    //获取点评列表
                    gameJuWorksList = gson.fromJson(s, GameJuWorksList.class);
                    // Appends rather than replaces; the pull-down task clears the adapter first
                    // when a fresh list is wanted.
                    mAdapter.addAll(gameJuWorksList.getContent());
                    review_of_works_list_ly.setVisibility(View.VISIBLE);
                    //没有已点评的作品
                    review_of_works_no.setVisibility(View.GONE);
                }

            }
        });

    }

}
