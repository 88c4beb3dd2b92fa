/*
 * Shows a pull-to-refresh grid of works fetched page by page from the works list endpoint with
 * type=best. onCreate shows a blocking loading dialog, binds the views and requests page 1, then
 * builds the adapter. For each item, the adapter sizes the thumbnail, loads it through
 * ImageLoader, and opens WorksDetailsActivity with the item's image id on tap. Pull gestures run
 * GetDataTask, which waits two seconds and then requests a page; each successful response appends
 * its items to the shared adapter and hides the dialog. A network error hides the content and
 * shows an image that retries the current page when tapped.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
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
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.RecomMendList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 作品推荐全部页面展示
 */

public class WorksMoreActivity extends Activity {

    /**记载动画*/
    private LoadingDialog dialog;

    /**标题布局**/
    private TitleView works_more_view_title;
    /**内容布局**/
    private LinearLayout works_more_ly;
    /**网络异常展示布局**/
    private ImageView works_more_no;
    /**下拉刷新列表**/
    private PullToRefreshGridView works_more_gv;
    /**
     * This instance's adapter, bound to this activity in onCreate.
     */
    public QuickAdapter<RecomMendList.ContentBean> mAdapter;

    /**解析集合**/
    private RecomMendList recomMendList;

    /**页面,下啦刷新时++***/
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_more_activity);
        dialog = new LoadingDialog(this);
        // The dialog cannot be dismissed by an outside touch; only the success or error callbacks
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // initView sends the first request before mAdapter is assigned below; the response handler
        // calls mAdapter.addAll, so it relies on that assignment having happened by the time the
        // response is handled.
        initView();
        initIndicator();
        mAdapter = new QuickAdapter<RecomMendList.ContentBean>(WorksMoreActivity.this, R.layout.works_recommend_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final RecomMendList.ContentBean item) {

                ImageView works_recommend_img = helper.getView(R.id.works_recommend_img);
                TextView works_recommend_userName = helper.getView(R.id.works_recommend_userName);
                TextView works_recommend_number = helper.getView(R.id.works_recommend_number);

                // Copying the existing params keeps the margins from the item layout while only
                // width and height are replaced.
                final android.view.ViewGroup.MarginLayoutParams imgParams = new android.view.ViewGroup.MarginLayoutParams(works_recommend_img.getLayoutParams());
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgParams);
                // Two columns: 24 px is taken off the screen width and the rest is halved, and the
                // height is 4/3 of the width. Example: 1080 gives width 528, and 528 / 3 = 176,
                // times 4 = 704. The integer division drops any remainder before multiplying.
                params.width = (MyApplication.screenWidths - 24) / 2;
                params.height = params.width / 3 * 4;
                works_recommend_img.setLayoutParams(params);

                // The same placeholder shows while loading and on failure; RGB_565 stores two
                // bytes per pixel and has no alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)        //加载图片时的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)         //加载失败时的图片
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                ImageLoader.getInstance().displayImage(item.getV_thumb_url(),works_recommend_img,options);

                works_recommend_userName.setText(item.getUser_name());
                works_recommend_number.setText(String.valueOf(item.getClick_count()));

                works_recommend_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent();
                        // The details screen receives only the image id, under the "imageId" key.
                        intent.putExtra("imageId",item.getImg_id());
                        intent.setClass(WorksMoreActivity.this,WorksDetailsActivity.class);
                        startActivity(intent);
                    }
                });
            }

        };
        works_more_gv.setAdapter(mAdapter);
        works_more_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // The last-updated label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The counter is reset here, before the delayed load that GetDataTask runs; it adds
                // one first, so page 1 is loaded again into the cleared grid.
                page = 0;
                mAdapter.clear();
                new GetDataTask().execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                new GetDataTask().execute();
            }

        });

        works_more_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        works_more_no.setOnClickListener(refushClickLIs);
    }


    private void initView() {
        works_more_view_title = (TitleView) findViewById(R.id.works_more_view_title);
        works_more_gv = (PullToRefreshGridView) findViewById(R.id.works_more_gv);
        works_more_ly = (LinearLayout) findViewById(R.id.works_more_ly);
        works_more_no = (ImageView) findViewById(R.id.works_more_no);
        HttpWorksMore(page);
    }

    /**
     * 点击刷新按钮
     */
    View.OnClickListener refushClickLIs = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            // The retry reuses the current page value, so it asks again for the page that was last
            // requested.
            HttpWorksMore(page);
        }
    };

    /**
     * 解析作品列表
     */
    public void HttpWorksMore(int page) {
        // The user id and token from preferences go in the query string along with the page
        // number.
        OkGo.get(MyApplication.URL + "works/workslist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(this, "token", "")
                + "&type=best" + "&page=" + String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object contennts = JSON.parseObject(s).get("content");
                        // Items are only appended, never replaced, so the grid builds up across
                        // pages; onRefreshComplete stops the pull indicator. An empty page still
                        // ends the loading.
                        if(contennts != null && !contennts.equals("")){
                            recomMendList = gson.fromJson(s,RecomMendList.class);
                            works_more_gv.onRefreshComplete();
                            mAdapter.addAll(recomMendList.getContent());
                        }
                        dialog.dismiss();
                        works_more_ly.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error, the dialog goes away and the content layout is
                        // swapped for the tappable error image that triggers refushClickLIs.
                        super.onError(call, response, e);
                        dialog.dismiss();
                        works_more_ly.setVisibility(View.GONE);
                        works_more_no.setVisibility(View.VISIBLE);
                    }
                });
    }


    private void initIndicator() {
        // (true, false) selects the header labels shown when pulling down; (false, true) below
        // selects the footer labels shown when pulling up.
        ILoadingLayout startLabels = works_more_gv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = works_more_gv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * The delay runs on a background thread, and onPostExecute then runs the page request on the
     * UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interruption only ends the wait early; it is otherwise ignored.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The page is incremented before the request, so each pull-up asks for the next page.
            // onRefreshComplete runs right after the request is sent, not when it returns.
            page++;
            HttpWorksMore(page);
            works_more_gv.onRefreshComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; repeated events from a held key go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
