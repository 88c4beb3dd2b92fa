/*
 * Shows an article search screen. On open it requests a short hot list and shows it in serch_list.
 * When the keyboard's search action fires, it hides that list, points mAdapter at a new adapter
 * bound to the pull-to-refresh list, and requests keyword results page by page. mAdapter, page and
 * artcleVisable are shared by the editor listener, the refresh callbacks, GetDataTask and the HTTP
 * callbacks, so each response of the latest search goes into whichever adapter mAdapter holds when it arrives. Paging
 * goes through GetDataTask, which waits two seconds, advances page and calls HttpArticleList; back
 * or the clear button closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索界面
 */
public class ArticleSearchActivity extends Activity {

    private EditText article_search_edit;
    private TextView article_search_clear;
    private PullToRefreshListView article_search_list;
    /**
     * Holds the recommendation adapter at first and, after each search, a new adapter for
     * article_search_list; both HTTP callbacks add rows to whatever this field holds when they
     * run.
     */
    private QuickAdapter<ArticleList.ContentBean> mAdapter;
    private ImageView article_search_no;
    private ListView serch_list;
    /**
     * Screen width in pixels, rewritten each time a row is bound and used only to size that row's
     * cover image.
     */
    private int width;
    private LinearLayout article_search_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_search_activity);
        initView();
        initIndicator();
        // The request is sent before mAdapter is assigned below; its response comes back through
        // an asynchronous callback, which reads mAdapter only then.
        HttpRecommendList();
        mAdapter = new QuickAdapter<ArticleList.ContentBean>(this, R.layout.article_list_item_layout) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final ArticleList.ContentBean item) {
                ImageView article_list_item_image = helper.getView(R.id.article_list_item_image);
                TextView article_list_item_title = helper.getView(R.id.article_list_item_title);
                TextView article_list_item_look_see = helper.getView(R.id.article_list_item_look_see);
                TextView article_list_fabulous = helper.getView(R.id.article_list_fabulous);
                LinearLayout article_list_item_ly = helper.getView(R.id.article_list_item_ly);
                TextView article_list_time = helper.getView(R.id.article_list_time);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
                // The cover is two fifths of the screen wide with wrapped height, e.g. a 1080 px
                // screen gives 432 px; its max height is 9/16 of the screen width, 607 px for
                // 1080.
                ViewGroup.LayoutParams lp = article_list_item_image.getLayoutParams();
                lp.width = width * 2 / 5;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                article_list_item_image.setLayoutParams(lp);
                article_list_item_image.setMaxWidth(width);
                article_list_item_image.setMaxHeight(width * 9 / 16);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                        .cacheInMemory(true).cacheOnDisk(true)                                //设置下载的图片是否缓存在内存中
                        .bitmapConfig(Bitmap.Config.RGB_565)                                //设置图片的解码类型
                        .build();                                            //构建完成
                ImageLoader.getInstance().displayImage(item.getCover(), article_list_item_image, options);
                article_list_item_title.setText(item.getTitle());
                article_list_item_look_see.setText(item.getClick_count());
                article_list_fabulous.setText(item.getDigg_count());
                article_list_time.setText(item.getCreate_time());
                // Tapping a row opens ArticleActivity with the row's article id in the "articleId"
                // extra.
                article_list_item_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ArticleActivity.class);
                        intent.putExtra("articleId", item.getArticle_id());
                        startActivity(intent);
                    }
                });
            }
        };
        serch_list.setAdapter(mAdapter);
        article_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; any other action falls
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard so it does not cover the results.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // A new search starts at page 1 and is marked as a first load, so an empty
                    // answer shows the no-results image rather than a toast.
                    artcleVisable = 0;
                    page = 1;
                    searchSeq++;
                    // Hides the recommendation area and empties the adapter still bound to
                    // serch_list before the field is pointed at a new adapter.
                    article_search_ly.setVisibility(View.GONE);
                    mAdapter.clear();
                    // The request goes out before mAdapter is replaced below; its callback runs
                    // later and adds the results to the new adapter.
                    HttpArticleList(article_search_edit.getText().toString(), page);
                    // A fresh adapter is built on every search, using the same row binding as the
                    // recommendation list, and it is set on the pull-to-refresh list instead of
                    // serch_list.
                    mAdapter = new QuickAdapter<ArticleList.ContentBean>(ArticleSearchActivity.this, R.layout.article_list_item_layout) {
                        @Override
                        protected void convert(final BaseAdapterHelper helper, final ArticleList.ContentBean item) {
                            ImageView article_list_item_image = helper.getView(R.id.article_list_item_image);
                            TextView article_list_item_title = helper.getView(R.id.article_list_item_title);
                            TextView article_list_item_look_see = helper.getView(R.id.article_list_item_look_see);
                            TextView article_list_fabulous = helper.getView(R.id.article_list_fabulous);
                            TextView article_list_time = helper.getView(R.id.article_list_time);
                            LinearLayout article_list_item_ly = helper.getView(R.id.article_list_item_ly);
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            width = dm.widthPixels;
                            ViewGroup.LayoutParams lp = article_list_item_image.getLayoutParams();
                            lp.width = width * 2 / 5;
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            article_list_item_image.setLayoutParams(lp);
                            article_list_item_image.setMaxWidth(width);
                            article_list_item_image.setMaxHeight(width * 9 / 16);
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                                    .cacheInMemory(true).cacheOnDisk(true)                                //设置下载的图片是否缓存在内存中
                                    .bitmapConfig(Bitmap.Config.RGB_565)                                //设置图片的解码类型
                                    .build();                                            //构建完成
                            ImageLoader.getInstance().displayImage(item.getCover(), article_list_item_image, options);
                            article_list_item_title.setText(item.getTitle());
                            article_list_item_look_see.setText(item.getClick_count());
                            article_list_fabulous.setText(item.getDigg_count());
                            article_list_time.setText(item.getCreate_time());
                            article_list_item_ly.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ArticleActivity.class);
                                    intent.putExtra("articleId", item.getArticle_id());
                                    startActivity(intent);
                                }
                            });
                        }//convert
                    };
                    article_search_list.setAdapter(mAdapter);
                    // Both refresh directions go through GetDataTask, so a page request starts
                    // about two seconds after the gesture.
                    article_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            Log.e("TAG", "onPullDownToRefresh");
                            String label = DateUtils.formatDateTime(ArticleSearchActivity.this, System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                            // Update the LastUpdatedLabel
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                            // Pull-down empties the list and resets the counter to 0 before GetDataTask
                            // advances it to 1 and sends the request; artcleVisable keeps its current value.
                            page = 0;
                            mAdapter.clear();
                            new GetDataTask().execute();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            Log.e("TAG", "onPullUpToRefresh");
                            // From now on an empty response counts as the end of the results, so
                            // HttpArticleList shows a toast instead of the no-results image.
                            artcleVisable = 1;
                            new GetDataTask().execute();
                        }
                    });
                }
                // Returning false leaves the event unconsumed for every action, the search action
                // included.
                return false;
            }
        });
        article_search_clear.setOnClickListener(clearClickLis);
    }

    /*清空按钮事件: 关闭界面*/
    View.OnClickListener clearClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /*初始化view对象*/
    private void initView() {
        article_search_edit = (EditText) findViewById(R.id.article_search_edit);
        article_search_clear = (TextView) findViewById(R.id.article_search_clear);
        article_search_list = (PullToRefreshListView) findViewById(R.id.article_search_list);
        article_search_no = (ImageView) findViewById(R.id.article_search_no);
        serch_list = (ListView) findViewById(R.id.serch_list);
        article_search_ly = (LinearLayout) findViewById(R.id.article_search_ly);
    }

    /*上下拉刷新的提示文字*/
    private void initIndicator() {
        // The (true, false) proxy labels only the pull-down header. The (false, true) proxy below
        // labels the pull-up footer, whose text says loading instead of refreshing.
        ILoadingLayout proxy = article_search_list.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy = article_search_list.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在加载...");
        proxy.setReleaseLabel("你敢放，我就敢加载...");
    }

    /*请求推荐的数据*/
    private ArticleList articleList;

    /**
     * Asks for five hot recommendations with cat_id=0. The rows are shown only if the response's
     * content field is neither null nor an empty string; otherwise the list stays empty.
     */
    public void HttpRecommendList() {
        final int seq = searchSeq;
        OkGo.get(MyApplication.URL + "article/recommendlist?type=hot&nums=5&cat_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (seq != searchSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        // fastjson is used here only to check that content is present; Gson then
                        // maps the whole body to ArticleList.
                        JSONObject object = JSON.parseObject(s);
                        Object content = object.get("content");
                        if (content != null && !content.equals("")) {
                            articleList = gson.fromJson(s, ArticleList.class);
                            // A divider height of 0 removes the gaps between rows of the
                            // recommendation list.
                            serch_list.setDividerHeight(0);
                            mAdapter.addAll(articleList.getContent());
                        }
                    }
                });
    }

    /*列表请求的接口*/
    public int page = 1;
    /**
     * 0 for the first page of a search and 1 once the user has pulled up; it decides how
     * HttpArticleList reports an empty content field.
     */
    private int artcleVisable = 0;
    private int searchSeq = 0;

    public void HttpArticleList(String keyword, int pageNumber) {
        // The keyword is passed through Uri.encode so spaces and non-ASCII text stay valid in the
        // query, and pageNumber is the page number. For example, keyword "a b" with page 2 gives
        // keyword=a%20b&page=2.
        final int seq = searchSeq;
        OkGo.get(MyApplication.URL + "article/articlelist?type=new&filter=c0&keyword=" + Uri.encode(keyword) + "&page=" + pageNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (seq != searchSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        JSONObject object = JSON.parseObject(s);
                        Object content = object.get("content");
                        if (content != null && !content.equals("")) {
                            articleList = gson.fromJson(s, ArticleList.class);
                            // A non-empty page stops any running refresh indicator, appends its
                            // rows to the current adapter and swaps the no-results image for the
                            // list.
                            article_search_list.onRefreshComplete();
                            mAdapter.addAll(articleList.getContent());
                            article_search_no.setVisibility(View.GONE);
                            article_search_list.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page shows the no-results image and hides the list;
                            // an empty later page keeps the list on screen and only shows a toast.
                            if (artcleVisable == 0) {
                                article_search_no.setVisibility(View.VISIBLE);
                                article_search_list.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(ArticleSearchActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /*按下回退按钮*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen; repeated events and other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*异步刷新的数据*/
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        /**
         * Waits two seconds off the main thread; onPostExecute then runs on the main thread,
         * advances page and requests that page for the current edit text.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                // Ignore
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // For example, page 1 becomes 2 and page=2 is requested. onRefreshComplete below hides
            // the indicator at once, before the response returns.
            page = page + 1;
            HttpArticleList(article_search_edit.getText().toString(), page);
            article_search_list.onRefreshComplete();
        }
    }
}
