/*
 * Shows a paged list of people who viewed the current user's postings, each row opening a details
 * screen for that viewer. On creation it first calls the viewer "empty clean" endpoint. Only from
 * that callback does it load page 1, so the first list request waits on it. Pulling down resets to
 * page 1, bumps requestGen, clears the adapter and refetches. Pulling up advances page and appends
 * the next page. Both pulls wait two seconds in an AsyncTask before sending. A page that comes
 * back empty or fails is rolled back, so the next pull-up asks for the same page again.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.CustomerViewerList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看我的岗位
 */
public class ReadMePositionActivity extends Activity {

    private PullToRefreshListView read_me_position_list;
    private LinearLayout read_me_position_ly;
    private TitleView read_me_position_view_title;
    private QuickAdapter<CustomerViewerList.ContentBean> mAdapter;
    private ChatAdd chatAdd;
    private CustomerViewerList customerViewerList;
    /**
     * page is the next page requested, starting at 1; pullUpFlag becomes 1 after the first pull-up
     * and is never reset, so from then on an empty page no longer swaps in the empty view.
     */
    private int page = 1, pullUpFlag = 0;
    /**
     * Bumped on every pull-down; list responses issued under an older value are dropped.
     */
    private int requestGen = 0;

    /**
     * Undoes a pull-up's page++ after an empty or failed page. It acts only when page still equals
     * the requested number and that number is above 1. Example: page 3 comes back empty, so page
     * becomes 2 and the next pull-up asks for 3 again. If a pull-down has meanwhile reset page to
     * 1, 1 differs from 3 and nothing changes.
     */
    private void rollbackPage(int requested) {
        if (requested > 1 && page == requested) {
            page--;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_me_position_activity);
        init();
        initIndicator();
        // The list request is issued from this call's callback, after onCreate returns, so
        // mAdapter is already assigned when that response is appended.
        HttpUserInviteinit();
         /*设置适配器*/
        mAdapter = new QuickAdapter<CustomerViewerList.ContentBean>(this, R.layout.read_me_position_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CustomerViewerList.ContentBean item) {
                Yuanxing read_me_position_img = helper.getView(R.id.read_me_position_img);//图片
                TextView read_me_position_name = helper.getView(R.id.read_me_position_name);//名字
                ImageView read_me_position_gender = helper.getView(R.id.read_me_position_gender);//性别
                TextView read_me_position_catName = helper.getView(R.id.read_me_position_catName);//专业
                TextView read_me_position_cityName = helper.getView(R.id.read_me_position_cityName);//地区
                TextView read_me_position_experName = helper.getView(R.id.read_me_position_experName);//工作经验
                TextView read_me_position_degreeName = helper.getView(R.id.read_me_position_degreeName);//学历
                TextView read_me_position_jobName = helper.getView(R.id.read_me_position_jobName);//求职状态
                TextView read_me_position_createTime = helper.getView(R.id.read_me_position_createTime);//时间
                RelativeLayout read_me_position_rl = helper.getView(R.id.read_me_position_rl);//item
                //加载图片
                DisplayImageOptions options;
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getAvatar(), read_me_position_img, options);
                //名字
                read_me_position_name.setText(item.getUser_name());
                //性别
                read_me_position_gender.setImageDrawable(null);
                if (item.getSex().equals("1")) {//男
                    read_me_position_gender.setImageResource(R.mipmap.boy);
                }
                if (item.getSex().equals("2")) {//女
                    read_me_position_gender.setImageResource(R.mipmap.girl);
                }
                read_me_position_catName.setText(item.getCat_name());//专业名字
                read_me_position_cityName.setText(item.getCity_name());//地点
                read_me_position_experName.setText(item.getExper_name());//经验
                read_me_position_degreeName.setText(item.getDegree_name());//学历
                read_me_position_jobName.setText(item.getJob_name());//求职状态
                read_me_position_createTime.setText(item.getCreate_time());//时间
                //跳转
                read_me_position_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_a = new Intent(ReadMePositionActivity.this, TalentsDetailsActivity.class);
                        // The details screen receives the viewer's view_uid under the "id" extra.
                        intent_a.putExtra("id", item.getView_uid());
                        startActivity(intent_a);
                    }
                });
            }
        };
        read_me_position_list.setAdapter(mAdapter);
        /*刷新监听*/
        read_me_position_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // 下拉刷新业务
                String label = DateUtils.formatDateTime(
                        ReadMePositionActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新下拉刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                /*下拉刷新*/
                new OnPullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                /*上拉加载*/
                pullUpFlag = 1;
                // Loads the next page after the same two-second delay.
                new GetDataTask().execute();
            }
        });
        read_me_position_view_title.setOnLeftClickListenter(positionClickLis);
    }

    private void init() {
        read_me_position_view_title = (TitleView) findViewById(R.id.read_me_position_view_title);
        read_me_position_list = (PullToRefreshListView) findViewById(R.id.read_me_position_list);
        read_me_position_ly = (LinearLayout) findViewById(R.id.read_me_position_ly);
    }

    /**
     * 上拉与下拉刷新初始化
     */
    private void initIndicator() {
        // 设置 下拉刷新的 标签
        ILoadingLayout startLabels = read_me_position_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下来时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        // 设置上拉刷新的标签
        ILoadingLayout endLabels = read_me_position_list
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上来时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上来达到一定距离时，显示的提示
    }

    /*左边点击*/
    View.OnClickListener positionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();//关闭当前页面
        }
    };

    public void HttpUserInviteinit() {
        // user_id and token travel in the query string; a missing preference sends an empty value.
        OkGo.<String>get(MyApplication.URL + "customer/customervieweremptyclean?user_id=" +
                PreferenceUtils.getPrefString(ReadMePositionActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(ReadMePositionActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        chatAdd = gson.fromJson(s, ChatAdd.class);
                        // Starts the first page load whatever this response contains; page is
                        // still 1 here.
                        HttpReadMePosition(page);
                    }
                });
    }

    public void HttpReadMePosition(int page) {
        // Page number and generation are captured at send time so the callback can compare them
        // with later state.
        final int requested = page;
        final int gen = requestGen;
        OkGo.<String>get(MyApplication.URL + "customer/customerviewerlist?user_id=" +
                PreferenceUtils.getPrefString(ReadMePositionActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(ReadMePositionActivity.this, "token", "")
                + "&page=" + String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Drops responses from before the latest pull-down. Example: requestGen
                        // goes from 0 to 1 on pull-down, and a page-3 reply sent under 0 is
                        // ignored instead of being appended to the cleared list.
                        if (gen != requestGen) {
                            return;
                        }
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            customerViewerList = gson.fromJson(s, CustomerViewerList.class);
                            read_me_position_list.onRefreshComplete();//刷新完成
                            // Appends rather than replaces, so pages accumulate; only a pull-down
                            // clears the list.
                            mAdapter.addAll(customerViewerList.getContent());
                            read_me_position_ly.setVisibility(View.GONE);
                            read_me_position_list.setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty content counts as no more data.
                            rollbackPage(requested);
                            if (pullUpFlag == 0) {
                                read_me_position_ly.setVisibility(View.VISIBLE);
                                read_me_position_list.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure rolls back the page only if no pull-down has happened since
                        // the request was sent.
                        if (gen == requestGen) {
                            rollbackPage(requested);
                        }
                    }
                });
    }

    /*拉上*/
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                /*延迟2s*/
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //增加页数
            page++;
            // The page number is advanced before the request, which is why rollbackPage may later
            // undo it.
            HttpReadMePosition(page);
            // Stops the refresh indicator right away, without waiting for the network reply.
            read_me_position_list.onRefreshComplete();
        }
    }

    /*下拉*/
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                /*延迟2s*/
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // page is reset and requestGen bumped before clearing and requesting, so the new
            // request carries the new generation and earlier replies are rejected.
            page = 1;
            requestGen++;
            mAdapter.clear();//清空list
            HttpReadMePosition(page);
            read_me_position_list.onRefreshComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press finishes the screen and is consumed; repeated key events go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)//按下的如果是BACK
        {
            finish();
            return true;//返回真表示返回键被屏蔽掉
        }
        return super.onKeyDown(keyCode, event);
    }
}
