/*
 * Shows a paged grid of videos from the "best" list endpoint, with pull-down refresh and pull-up
 * load-more. The field page holds the current page number. A pull-down sets it back to 1 and
 * clears the adapter, and a pull-up increments it. Each pull runs an AsyncTask that waits two
 * seconds and then calls HttpVideoList on the UI thread. HttpVideoList appends a non-empty result
 * to the shared QuickAdapter. For an empty result, isPass chooses between a "no more data" toast
 * and swapping the grid for an empty-state image.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class VideoListActivity extends Activity {

    private PullToRefreshGridView video_list_gridview;
    private TitleView video_list_title;
    private QuickAdapter<TalentVideoList.ContentBean> mAdapter;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Once a pull-up sets this to true it stays true, so every later empty response, including one
     * after a pull-down, shows the toast instead of the empty image.
     */
    private boolean isPass=false;//用于区分是否需要上拉加载提示数据
    private TalentVideoList videoList;
    private ImageView video_list_image;//图片显示为空时的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        initView();
        // The first page is requested before mAdapter is assigned below, so the asynchronous
        // callback relies on the adapter existing by the time the response arrives.
        HttpVideoList(page);
        //gridview列表
        mAdapter = new QuickAdapter<TalentVideoList.ContentBean>(
                VideoListActivity.this,
                R.layout.video_detail_best_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   TalentVideoList.ContentBean item) {
                LinearLayout video_detail_best_item_ly = helper.getView(R.id.video_detail_best_item_ly);
                ImageView video_best_img = helper.getView(R.id.video_best_img);
                TextView video_best_title = helper.getView(R.id.video_best_title);
                TextView video_best_play_nums = helper.getView(R.id.video_best_play_nums);
                TextView video_best_fabulous_nums = helper.getView(R.id.video_best_fabulous_nums);
                Yuanxing video_detail_best_yuanxing = helper.getView(R.id.video_detail_best_yuanxing);
                TextView video_detail_best_userName = helper.getView(R.id.video_detail_best_userName);
                TextView video_detail_best_time = helper.getView(R.id.video_detail_best_time);

                // 按屏幕宽度16:9设置图片高度（有时会拉伸）
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(video_best_img
                        .getLayoutParams());
                // Copying the existing margins into RelativeLayout params assumes the image's
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);

                int screenWidth = MyApplication.screenWidth;
                // Integer division runs first: a width of 1080 gives 1080/16 = 67, times 9 = 603,
                // and that value goes through DensityUtil.dip2px rather than being used as pixels
                // directly.
                layoutParams.height = DensityUtil.dip2px(context, screenWidth / 16 * 9);
                video_best_img.setLayoutParams(layoutParams);

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//显示图片设置
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(
                        item.getThumb_url(), video_best_img, options);
                // The avatar uses the same options, so it also shows the zenlazo_four placeholder
                // while loading or on failure.
                ImageLoader.getInstance().displayImage(
                        item.getAvatar(), video_detail_best_yuanxing,options);
                video_best_title.setText(item.getVideo_title());
                video_detail_best_userName.setText(item.getUser_name());
                // The counts are wrapped in String.valueOf because setText with a plain int would
                // be read as a string resource id.
                video_best_play_nums.setText(String.valueOf(item.getClick_count()));
                video_best_fabulous_nums.setText(String.valueOf(item.getShare_count()));
                video_detail_best_time.setText(item.getDuration());
                video_detail_best_item_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoListActivity.this, VideoDetailsActivity.class);
                        // The detail screen receives this item's video id along with a fixed
                        // status of "3".
                        intent.putExtra("videoId", item.getVideo_id());
                        intent.putExtra("status", "3");
                        startActivity(intent);
                    }
                });
            }
        };
        video_list_gridview.setAdapter(mAdapter);
        // 下拉刷新和上拉加载监听
        video_list_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                Log.e("TAG", "onPullDownToRefresh");
                // Formats the current moment as an abbreviated date and time for the refresh
                // header's last-updated label.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 下拉刷新的任务
                new PullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                Log.e("TAG", "onPullUpToRefresh");
                // Flags that later empty responses come from load-more and should produce a toast.
                isPass = true;
                // 上拉加载的任务
                new GetDataTask().execute();
            }
        });
        //返回
        video_list_title.setOnLeftClickListenter(backClickLis);
    }

    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initView() {
        video_list_gridview=(PullToRefreshGridView)findViewById(R.id.video_list_gridview);
        video_list_title=(TitleView)findViewById(R.id.video_list_title);
        video_list_image=(ImageView)findViewById(R.id.video_list_image);
    }
    //视频列表数据
    public void HttpVideoList(int page){
        OkGo.get(MyApplication.URL+"video/videolist?user_id="+
                PreferenceUtils.getPrefString(VideoListActivity.this,"user_id","")+
                "&token="+PreferenceUtils.getPrefString(VideoListActivity.this,"token","")+
                "&type=best&filter=c0&page="+page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                // The body is parsed once with fastjson just to test content; a missing or
                // empty-string content counts as no data.
                Object content=JSON.parseObject(s).get("content");
                if (content==null||content.equals("")){
                    if (isPass){
                        Toast.makeText(VideoListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }else {
                        // Only the very first load with no data reaches this branch, replacing the
                        // grid with the placeholder image.
                        video_list_gridview.setVisibility(View.GONE);
                        video_list_image.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Non-empty pages are appended, so page 2 adds to page 1; only
                    // PullDownToRefreshGetDataTask clears the adapter.
                    videoList = gson.fromJson(s, TalentVideoList.class);
                    // 将数据添加到适配器
                    mAdapter.addAll(videoList.getContent());
                    // Restores the grid in case an earlier empty response had hidden it.
                    video_list_gridview.setVisibility(View.VISIBLE);
                    video_list_image.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, closes the screen and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 上拉加载数据
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The background thread just sleeps two seconds, and an interruption is ignored,
                // so the delay is simply cut short.
                Thread.sleep(2000); //休眠2秒再刷新数据
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so page and the adapter are changed there;
            // onRefreshComplete runs right after the request is issued, not after its response.
            page++;
            HttpVideoList(page);
            // Call onRefreshComplete when the list has been refreshed.
            video_list_gridview.onRefreshComplete();
        }
    }
    // 下拉刷新数据
    private class PullDownToRefreshGetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Same two-second delay as the load-more task, with interruption ignored.
                Thread.sleep(2000); //休眠2秒再刷新数据
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Resets to the first page and clears the adapter before the request so the refreshed
            // items are not appended after the old ones.
            page = 1;
            mAdapter.clear();
            HttpVideoList(page);
            // Call onRefreshComplete when the list has been refreshed.
            video_list_gridview.onRefreshComplete();
        }
    }

}
