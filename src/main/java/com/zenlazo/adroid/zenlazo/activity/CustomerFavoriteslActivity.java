/*
 * Shows the signed-in customer's saved talent favorites as a paged pull-to-refresh list, with
 * removal of single rows, a clear-all action and an empty-state image. HttpCustomerCollectList
 * sends user_id, token and page from preferences and appends each non-empty reply to mAdapter. The
 * shared page counter and pullUpFlag decide which page is requested and whether an empty reply
 * swaps the list for the placeholder. Pull gestures go through GetDataTask, which waits two
 * seconds and then advances page before fetching. Clearing everything or removing one entry resets
 * page to 1 and pullUpFlag to 0, empties the adapter and reloads from the first page.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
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
import com.zenlazo.adroid.zenlazo.entity.CustomerCollectClear;
import com.zenlazo.adroid.zenlazo.entity.CustomerCollectList;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerFavoriteslActivity extends Activity {
    /**
     * Last page requested. GetDataTask increments it before each fetch, so a pull-down sets it to
     * 0 to land on 1, and each pull-up moves one page further, for example 1 to 2 to 3.
     */
    public int page = 1;
    /**
     * Holds every row loaded so far. Replies are appended with addAll, so it only shrinks when a
     * pull-down, clear-all or single delete clears it.
     */
    public QuickAdapter<CustomerCollectList.ContentBean> mAdapter;
    /**
     * Most recent page parsed from the list reply; only its content list is read, to append rows.
     */
    public CustomerCollectList customerCollectList;
    private CustomerCollectClear customerCollectClear;
    /**
     * 0 means no pull-up has happened yet, and HttpCustomerCollectList uses it to decide whether
     * an empty reply shows the placeholder.
     */
    private int pullUpFlag = 0;
    /**
     * Shown whenever rows arrive and hidden when an empty reply comes back while pullUpFlag is 0.
     */
    private PullToRefreshListView customer_favorites_list;
    private ImageView customer_favorites_back;
    private TextView customer_favorites_clear;
    /**
     * Empty-state container, always toggled to the opposite visibility of customer_favorites_list.
     */
    private LinearLayout customer_favorites_image_ly;
    private UserCollectDelete userCollectDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_favorites_activity);
        // Views must be looked up before the request below, because its reply toggles them.
        init();
        // Requests page 1. The request runs asynchronously and its reply appends to mAdapter,
        // which is assigned in the next statement.
        HttpCustomerCollectList(page);
        // Binds each favorite to the row layout. Row views are recycled, so every field is set on
        // each call, including a cleared gender icon.
        mAdapter = new QuickAdapter<CustomerCollectList.ContentBean>(this, R.layout.customer_favoritesl_item_layout) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final CustomerCollectList.ContentBean item) {
                //头像
                Yuanxing customer_favorites_avatar = (Yuanxing) helper.getView(R.id.customer_favorites_avatar);
                //名字
                TextView customer_favorites_userName = (TextView) helper.getView(R.id.customer_favorites_userName);
                //性别
                ImageView customer_favorites_gender = (ImageView) helper.getView(R.id.customer_favorites_gender);
                //职位名称
                TextView customer_favorites_catName = (TextView) helper.getView(R.id.customer_favorites_catName);
                //城市
                TextView customer_favorites_cityName = (TextView) helper.getView(R.id.customer_favorites_cityName);
                //工作经验
                TextView customer_favorites_experience = (TextView) helper.getView(R.id.customer_favorites_experience);
                //学历
                TextView customer_favorites_education = (TextView) helper.getView(R.id.customer_favorites_education);
                //取消收藏
                LinearLayout customer_favorites_cancel = (LinearLayout) helper.getView(R.id.customer_favorites_cancel);
                //人才收藏的详情
                LinearLayout customer_favorites_personnel = (LinearLayout) helper.getView(R.id.customer_favorites_personnel);

                //图片加载配置
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//加载时显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)//失败时显示的图片
                        .cacheInMemory(true)//设置图片缓存到内存中
                        .cacheOnDisk(true)//设置图片缓存到磁盘中
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                //头像
                ImageLoader.getInstance().displayImage(item.getInfo().getAvatar(), customer_favorites_avatar, options);
                //名字
                customer_favorites_userName.setText(item.getInfo().getUser_name());
                //性别
                if ("1".equals(item.getInfo().getSex())) {
                    // Sex "1" maps to the boy icon and "2" to the girl icon. Any other value
                    // clears the icon of the recycled row view.
                    customer_favorites_gender.setImageResource(R.mipmap.boy);
                } else if ("2".equals(item.getInfo().getSex())) {
                    customer_favorites_gender.setImageResource(R.mipmap.girl);
                } else {
                    customer_favorites_gender.setImageDrawable(null);
                }
                //职位名称
                customer_favorites_catName.setText(item.getInfo().getCat_name());
                //城市
                customer_favorites_cityName.setText(item.getInfo().getCity_name());
                //工作经验
                customer_favorites_experience.setText(item.getInfo().getExper_name());
                //学历
                customer_favorites_education.setText(item.getInfo().getDegree_name());

                //取消收藏
                customer_favorites_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends this row's content_id to the delete endpoint; the reply triggers a
                        // full reload.
                        HttpDeleteEnterpriseCollectad(item.getContent_id());
                    }
                });

                //人才的详情
                customer_favorites_personnel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // context is the one passed to the QuickAdapter constructor, which is this
                        // activity.
                        intent.setClass(context, TalentsDetailsActivity.class);
                        // The detail screen receives the favorite's content_id under the key "id".
                        intent.putExtra("id", item.getContent_id());
                        context.startActivity(intent);
                    }
                });

            }
        };

        customer_favorites_list.setAdapter(mAdapter);
        // OnRefreshListener2 gives separate callbacks for pulling from the top and from the bottom
        // of the list.
        customer_favorites_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // 把label设置为最后刷新时间（label）
                String label = DateUtils.formatDateTime(CustomerFavoriteslActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Shows the formatted current date and time as the last-updated text in the pull
                // header.
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // A pull-down empties the list and resets the page counter so GetDataTask fetches page 1.
                page = 0;
                // Clearing before the delay leaves the list empty during the two-second wait, so
                // page 1 is appended to an empty adapter.
                mAdapter.clear();
                // 模拟耗时操作
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Set to 1 until the clear or delete callback reloads page 1. Meanwhile an empty
                // response no longer shows the empty-list image.
                pullUpFlag = 1;
                // 模拟耗时操作
                new GetDataTask().execute();
            }
        });

        customer_favorites_back.setOnClickListener(backClickLis);
        customer_favorites_clear.setOnClickListener(clearClickLis);

    }

    /**
     * Binds the view fields; it is called once from onCreate before any request or adapter work.
     */
    private void init() {
        //列表
        customer_favorites_list = (PullToRefreshListView) findViewById(R.id.customer_favorites_list);
        //返回
        customer_favorites_back = (ImageView) findViewById(R.id.customer_favorites_back);
        //清空所有收藏
        customer_favorites_clear = (TextView) findViewById(R.id.customer_favorites_clear);
        //列表为空的图片
        customer_favorites_image_ly = (LinearLayout) findViewById(R.id.customer_favorites_image_ly);
    }


    //返回点击事件
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    //清空所有收藏
    View.OnClickListener clearClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts the clear-all request directly; its reply then reloads page 1.
            HttpCustomerCollectClear();
        }
    };

    //获取收藏列表
    public void HttpCustomerCollectList(int pageNumber) {
        // The user_id and token come from preferences and default to empty strings when absent.
        OkGo.get(MyApplication.URL + "customer/customercollectlist?user_id=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "token", "") + "&page=" + pageNumber)
                .execute(new StringCallback() {
                    // Only onSuccess is overridden, so a failed request leaves the list and the
                    // placeholder as they are.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson is used only to probe "content" before Gson maps the full reply
                        // to CustomerCollectList.
                        JSONObject json = JSON.parseObject(s);
                        Object content = json.get("content");
                        // An empty "content" (missing or an empty string) means no more rows. The
                        // placeholder image replaces the list only while pullUpFlag is still 0, so
                        // an empty later page keeps the rows already shown.
                        if (content == null || content.equals("")) {
                            if (pullUpFlag == 0) {
                                customer_favorites_image_ly.setVisibility(View.VISIBLE);
                                customer_favorites_list.setVisibility(View.GONE);
                            }

                        } else {
                            CustomerFavoriteslActivity.this.customerCollectList = gson.fromJson(s, CustomerCollectList.class);
                            // 刷新完成
                            customer_favorites_list.onRefreshComplete();
                            // Appends rather than replaces, so page 2 rows follow page 1 rows.
                            // Callers that want a fresh list clear mAdapter first.
                            mAdapter.addAll(CustomerFavoriteslActivity.this.customerCollectList.getContent());
                            customer_favorites_image_ly.setVisibility(View.GONE);
                            customer_favorites_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    //清空所有收藏
    public void HttpCustomerCollectClear() {
        // Sends only user_id and token, with no content_id, so the request covers all of this
        // user's favorites.
        OkGo.get(MyApplication.URL + "customer/customercollectclean?user_id=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerCollectClear = gson.fromJson(s, CustomerCollectClear.class);
                        // Resetting page and pullUpFlag together makes the reload behave like the
                        // first load: page 1 is fetched, and an empty reply shows the placeholder.
                        page = 1;
                        pullUpFlag = 0;
                        // Clearing first keeps the reload from appending page 1 after the old
                        // rows.
                        mAdapter.clear();
                        HttpCustomerCollectList(page);
                    }
                });
    }

    //取消单独收藏
    public void HttpDeleteEnterpriseCollectad(String id) {
        OkGo.get(MyApplication.URL + "customer/customercollectdelete?user_id=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerFavoriteslActivity.this, "token", "") + "&content_id=" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        userCollectDelete = gson.fromJson(s, UserCollectDelete.class);
                        // After one item is removed, the whole list is dropped and reloaded from
                        // page 1 rather than removing the single row locally.
                        page = 1;
                        // Same reset as after clear-all: page 1 is requested, with the placeholder
                        // enabled for an empty reply.
                        pullUpFlag = 0;
                        mAdapter.clear();
                        // The reloaded page 1 replaces the list, so the removed favorite
                        // disappears only once the server no longer returns it.
                        HttpCustomerCollectList(page);
                    }
                });
    }


    /**
     * Waits about two seconds on a background thread, then advances page and fetches it on the UI
     * thread in onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // The sleep only delays the fetch. An interrupt ends it early and the fetch still
                // runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // After a pull-down set page to 0, this yields 1; after a pull-up from page 2, it
            // yields 3.
            page++;
            HttpCustomerCollectList(page);
            // Closes the refresh header as soon as the request is issued, without waiting for its
            // reply. The success path also closes it for non-empty replies.
            customer_favorites_list.onRefreshComplete();
        }
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen. Repeats from a held key, and all other
        // keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            // Returning true marks the event consumed, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
