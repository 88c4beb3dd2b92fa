/*
 * Shows a paged list of articles for one category whose id and title arrive as intent extras.
 * onCreate wires the views, starts the first page request, then installs an adapter that binds
 * each article row and a pull listener. Pulling down resets page to 1, clears the adapter and
 * reloads; pulling up advances page and appends the next page. Both pulls run a short AsyncTask
 * that only waits two seconds and then issues the request on the main thread. HttpArticleList is
 * the single network path and always appends to mAdapter, so the clear before a reload is what
 * keeps rows from repeating.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenlazo.adroid.zenlazo.entity.ArticleList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class InformationListActivity extends Activity {
    private PullToRefreshListView information_details_list;
    private TitleView information_details_title;
    /**
     * Holds only the most recently parsed page; the rows on screen come from mAdapter, which
     * accumulates across pages.
     */
    private ArticleList articleList;
    private QuickAdapter<ArticleList.ContentBean> mAdapter;
    /**
     * page is the last page number requested by a reload or loaded by a pull-up, starting at 1,
     * and is shared by both pull tasks and the request method.
     */
    private int page = 1,width;
    private String name,id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_details_activity);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        initView();
        initIndicator();
        // mAdapter is assigned below; the request's callback reads it only when the response
        // arrives on the main thread, which cannot happen before onCreate returns.
        HttpArticleList(id,page);
        mAdapter = new QuickAdapter<ArticleList.ContentBean>(this, R.layout.article_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ArticleList.ContentBean item) {
                ImageView imgaeArticle = helper.getView(R.id.article_list_item_image);
                TextView articleTitle = helper.getView(R.id.article_list_item_title);
                TextView nmberAcceptances = helper.getView(R.id.article_list_item_look_see);
                TextView nmberGivethe = helper.getView(R.id.article_list_fabulous);
                TextView articleTime = helper.getView(R.id.article_list_time);
                LinearLayout lyArticle = helper.getView(R.id.article_list_item_ly);
                ViewGroup.MarginLayoutParams linearParams =new ViewGroup.MarginLayoutParams(imgaeArticle.getLayoutParams());
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams (linearParams);
                // The image width is half of the screen width minus 36, and the height keeps 16:9
                // with integer division: a screenWidth of 396 gives (396-36)/2 = 180, then 180/16
                // = 11 and 11*9 = 99, and both values then go through DensityUtil.dip2px.
                int width = (MyApplication.screenWidth-36)/2;
                // 图片按16:9的比例显示
                linearLayoutParams.width = DensityUtil.dip2px(context,width);
                linearLayoutParams.height =DensityUtil.dip2px(context,width/16*9);
                imgaeArticle.setLayoutParams(linearLayoutParams);
                // The options are rebuilt for every bound row; the same placeholder shows while
                // the cover loads and when it fails, and RGB_565 stores no alpha channel, using
                // half the memory of ARGB_8888.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getCover(),imgaeArticle,options);
                articleTitle.setText(item.getTitle());
                nmberAcceptances.setText(item.getClick_count());
                nmberGivethe.setText(item.getDigg_count());
                articleTime.setText(item.getCreate_time());
                // Tapping anywhere in the row opens ArticleActivity with this row's article id
                // under the "articleId" extra.
                lyArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ArticleActivity.class);
                        intent.putExtra("articleId",item.getArticle_id());
                        context.startActivity(intent);
                        Log.d("aaaa","========articleId========"+item.getArticle_id());
                    }
                });
            }
        };
        information_details_list.setAdapter(mAdapter);
        // Set a listener to be invoked when the list should be refreshed.
        information_details_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // The label is the current local date and time in abbreviated form, shown as the
                // pull-down header's last-updated text.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                page = 1;
                // page is reset before the task starts, so the reload that follows the wait
                // requests page 1.
                new RefreshingGetDataTask().execute();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // page is not changed here; GetDataTask requests the page after the last one
                // loaded, and page advances only when that page arrives.
                new GetDataTask().execute();
            }
        });
        information_details_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        information_details_title.setOnRightClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationListActivity.this,ArticleSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the pull-up load: doInBackground only sleeps two seconds on a worker thread and
     * returns null, and onPostExecute, on the main thread, requests the page after page.
     * onRefreshComplete runs right after the request is queued, so the footer indicator hides
     * before the new rows arrive.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        //后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            try {
                //暂停2秒
                Thread.sleep(2000);
            } catch (InterruptedException e) {}
            return null;
        }
        //根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
        @Override
        protected void onPostExecute(String result) {
            // 加载下一页
            HttpArticleList(id,page + 1);
            //图表更新完成调用这个方法后，才能进行下拉刷新下一页的操作
            information_details_list.onRefreshComplete();
        }
    }

    /**
     * Handles the pull-down reload: after the same two-second wait, onPostExecute empties the
     * adapter and requests the current page, which the listener has set to 1, so the list is
     * replaced rather than extended.
     */
    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {

        //后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        //根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
        @Override
        protected void onPostExecute(String result) {
            // 清空列表后重新加载
            mAdapter.clear();
            HttpArticleList(id,page);
            //图表更新完成调用这个方法后，才能进行下拉刷新下一页的操作
            information_details_list.onRefreshComplete();
        }
    }

    /**
     * Must run before initIndicator and the first request, because both use the list view looked
     * up here; name comes from the intent and becomes the title text.
     */
    private void initView() {
        information_details_title = (TitleView) findViewById(R.id.information_details_title);
        information_details_list = (PullToRefreshListView) findViewById(R.id.information_details_list);
        information_details_title.setText(name);
    }

    /**
     * Requests one page for categoryid, which goes into the filter parameter after a "c" prefix,
     * and appends the rows to mAdapter on success. Only onSuccess is handled, so a failed request
     * leaves the list as it was.
     */
    public void HttpArticleList(String categoryid,int page){
        final int requestedPage = page;
        OkGo.get(MyApplication.URL+"article/articlelist?type=new&filter=c"+categoryid+"&page="+page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        String result = s;
                        // String转成JsonObject
                        JSONObject object = JSON.parseObject(result);
                        Object content = object.get("content");
                        // A missing content field or an empty string means there is no further
                        // page. Any other value, including an empty array, goes to Gson and is
                        // appended.
                        if(content!=null&&!content.equals("")) {
                            articleList = gson.fromJson(result, ArticleList.class);
                            mAdapter.addAll(articleList.getContent());
                            InformationListActivity.this.page = requestedPage;
                        }else{
                            Toast.makeText(InformationListActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //实现下拉刷新功能的操作
    private void initIndicator() {
        // The (true, false) proxy sets only the pull-down header labels, and (false, true) below
        // sets only the pull-up footer labels, so each direction gets its own text.
        ILoadingLayout startLabels = information_details_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = information_details_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; repeats from a held key and all
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
