/*
 * Shows a paged job list with three tabs ("best", "new", "hot"), pull-down refresh, pull-up
 * loading, a filter screen and a retry image for failed loads. State is shared through static
 * fields because initGetWorkList is static and reads the list view, adapter, dialog, context,
 * filter and retry image. Those fields must therefore be assigned in onCreate before the first
 * request. A tab click or retry sets type, resets page to 1, clears the adapter and fetches again.
 * Pull-down clears the adapter and pull-up does not; both go through GetDataTask, which increments
 * page and fetches after a delay. Each successful response appends its rows to the adapter, and an
 * error swaps the list for the retry image.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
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
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ShaiXuan;
import com.zenlazo.adroid.zenlazo.entity.WorkRecommend;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class WorkListActivity extends Activity
{
    private TitleView work_title;
    private LinearLayout work_recommend_ly, work_new_ly, work_hot_ly, work_see_rl;
    private static PullToRefreshListView work_list;
    public static View work_recommend_view, work_new_view, work_hot_view;
    /**
     * Static so that the static response callback can append rows; rows accumulate across pages
     * until a handler clears it.
     */
    public static QuickAdapter<WorkRecommend.ContentBean> mAdapter;
    /**
     * Starts on the "new" tab; tab clicks change it, and GetDataTask reuses whatever value is
     * current.
     */
    private String type = "new";
    private static WorkRecommend workRecommend;
    /**
     * Page sent with the next request. Tab clicks set it to 1, pull-down sets it to 0, and
     * GetDataTask increments it before fetching.
     */
    public static int page = 1;
    private static Context context;
    /**
     * Filter choices read by initGetWorkList; only when isshu is true are its values put into
     * filter_str.
     */
    public static ShaiXuan shaiXuan = new ShaiXuan();
    private static LoadingDialog dialog;
    private static ImageView work_fragme_no;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features have to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_list_activity);
        // Kept statically so the static request callbacks can show toasts and the row click
        // handlers can start activities.
        context = this;
        dialog = new LoadingDialog(WorkListActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the first request; the success and error callbacks of initGetWorkList
        // dismiss it.
        dialog.show();
        /**
         * 初始化控件
         */
        initControls();

        // Clears the filter flag and the page before the first request so opening the screen always
        // loads unfiltered results from page 1.
        shaiXuan.isshu = false;
        page = 1;

        /**
         * 初始化指示器
         */
        initIndicator();

        /**
         * 获取职位列表
         */
        initGetWorkList(type, page);

        /**
         * 适配listview
         */
        mAdapter = new QuickAdapter<WorkRecommend.ContentBean>(this, R.layout.work_recomment_item_fragment)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, final WorkRecommend.ContentBean item)
            {
                Yuanxing image = (Yuanxing) helper.getView(R.id.work_hotlist_img);
                TextView gang = (TextView) helper.getView(R.id.work_hotlist_name);
                TextView time = (TextView) helper.getView(R.id.work_hotlist_time);
                TextView com = (TextView) helper.getView(R.id.work_hotlist_gongsi);
                TextView salary = (TextView) helper.getView(R.id.work_hotlist_salary);
                TextView dizhi = (TextView) helper.getView(R.id.work_hotlist_tvposition);
                TextView xueli = (TextView) helper.getView(R.id.work_hotlist_tveducation);
                TextView jingyan = (TextView) helper.getView(R.id.work_hotlist_tvexperience);
                TextView xingbie = (TextView) helper.getView(R.id.work_hotlist_tvgender);
                TextView hangye = (TextView) helper.getView(R.id.work_hotlist_industry);
                TextView gongsi = (TextView) helper.getView(R.id.work_hotlist_type);
                TextView baishihuo = (TextView) helper.getView(R.id.work_hotlist_scale);
                ImageView vip = (ImageView) helper.getView(R.id.work_recommend_vip);
                LinearLayout linea = (LinearLayout) helper.getView(R.id.work_recommend_ly);
                ImageLoader imageLoader = ImageLoader.getInstance();//创建ImageLoader对象
                // The same placeholder is used while loading and on failure; RGB_565 stores 2
                // bytes per pixel instead of 4, at the cost of transparency.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                imageLoader.displayImage(item.getLogo(), image, options);
                gang.setText(item.getJob_name());
                time.setText(item.getUpdate_time());
                com.setText(item.getShort_name());
                salary.setText(item.getSalary_name());
                hangye.setText(item.getIndustry_name());
                gongsi.setText(item.getType_name());
                baishihuo.setText(item.getSize_name());
                dizhi.setText(item.getCity_name());
                xueli.setText(item.getDegree_name());
                jingyan.setText(item.getExper_name());
                xingbie.setText(item.getSex_name());
                // "1" shows the badge and any other value hides it; setting visibility in both
                // branches keeps a reused row from showing the previous item's badge state.
                if (item.getIs_auth().equals("1"))
                {
                    vip.setVisibility(View.VISIBLE);
                } else
                {
                    vip.setVisibility(View.GONE);
                }
                linea.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("work_id", item.getJob_id());
                        intent.putExtra("company_id", item.getCompany_id());
                        // Starts the details screen from the shared static context, passing the
                        // job id and company id of the row that was bound.
                        intent.setClass(context, WorkDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        };

        work_list.setAdapter(mAdapter);

        work_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(WorkListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down clears the rows and resets to page 0; GetDataTask increments before
                // fetching, so the request asks for page 1.
                page = 0;
                // Clearing here means the page-1 response replaces the rows instead of being
                // appended to the old ones.
                mAdapter.clear();
                // 执行下拉刷新或上拉加载的异步任务
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                Log.e("TAG", "onPullUpToRefresh");
                // No reset and no clear, so the next page is appended. For example, after a tab
                // load page is 1, and a pull-up fetches page 2 and adds it below.
                new GetDataTask().execute();
            }
        });

        /**
         * 岗位筛选
         */
        work_see_rl.setOnClickListener(workClickLis);

        /**
         * 左上角按钮
         */
        work_title.setOnLeftClickListenter(leftClickLis);

        /**
         * 推荐岗位
         */
        work_recommend_ly.setOnClickListener(recommendClickLis);

        /**
         * 最新岗位
         */
        work_new_ly.setOnClickListener(newClickLis);

        /**
         * 热门岗位
         */
        work_hot_ly.setOnClickListener(hotClickLis);

        /**
         * 刷新
         */
        work_fragme_no.setOnClickListener(RefreshClickLis);
    }

    //执行点击事件
    View.OnClickListener workClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(WorkListActivity.this, WorkListScreenActivity.class);
            // Opens the filter screen with startActivity, so no result comes back to this
            // activity.
            startActivity(intent);
        }
    };

    /**
     * 初始化控件
     */
    private void initControls()
    {
        work_title = (TitleView) findViewById(R.id.work_title);
        work_list = (PullToRefreshListView) findViewById(R.id.work_list);
        work_recommend_ly = (LinearLayout) findViewById(R.id.work_recommend_ly);
        work_recommend_view = findViewById(R.id.work_recommend_view);
        work_new_ly = (LinearLayout) findViewById(R.id.work_new_ly);
        work_new_view = findViewById(R.id.work_new_view);
        work_hot_ly = (LinearLayout) findViewById(R.id.work_hot_ly);
        work_hot_view = findViewById(R.id.work_hot_view);
        work_see_rl = (LinearLayout) findViewById(R.id.work_see_rl);
        work_fragme_no = (ImageView) findViewById(R.id.work_fragme_no);
    }

    /**
     * 事件监听器
     */
    View.OnClickListener leftClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            WorkListActivity.this.finish();
        }
    };


    /**
     * 初始化指示器
     */
    private void initIndicator()
    {
        // (true, false) addresses only the pull-down header labels; (false, true) below addresses
        // only the pull-up footer labels.
        ILoadingLayout startLabels = work_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = work_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 下来达到一定距离时，显示的提示
    }

    /**
     * 异步加载
     */
    private class GetDataTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // Simulates a background job.
                Thread.sleep(2000);
            } catch (InterruptedException e)
            {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Incremented on the UI thread after the delay, then used as the page for the request.
            // Pull-down gives 0 to 1, and pull-up gives n to n+1.
            page++;
            initGetWorkList(type, page);

            // Stops the refresh indicator whether or not the response has arrived; the success
            // callback also calls it.
            work_list.onRefreshComplete();
        }
    }

    /**
     * 刷新按钮
     */
    View.OnClickListener RefreshClickLis = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Does the same as the recommended-tab click: selects "best", shows its underline,
            // resets to page 1 and reloads.
            dialog.show();
            work_recommend_view.setVisibility(View.VISIBLE);
            work_new_view.setVisibility(View.GONE);
            work_hot_view.setVisibility(View.GONE);
            type = "best";
            page = 1;
            mAdapter.clear();
            initGetWorkList(type, page);
        }
    };


    /**
     * 推荐点击事件
     */
    View.OnClickListener recommendClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dialog.show();
            work_recommend_view.setVisibility(View.VISIBLE);
            work_new_view.setVisibility(View.GONE);
            work_hot_view.setVisibility(View.GONE);
            type = "best";
            // Every tab click restarts at page 1 and clears the adapter before fetching, so rows
            // from another tab never mix in.
            page = 1;
            mAdapter.clear();
            initGetWorkList(type, page);
        }
    };

    /**
     * 最新职位
     */
    View.OnClickListener newClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dialog.show();
            work_new_view.setVisibility(View.VISIBLE);
            work_recommend_view.setVisibility(View.GONE);
            work_hot_view.setVisibility(View.GONE);
            type = "new";
            page = 1;
            mAdapter.clear();
            initGetWorkList(type, page);
        }
    };

    /**
     * 热门职位
     */
    View.OnClickListener hotClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dialog.show();
            work_hot_view.setVisibility(View.VISIBLE);
            work_new_view.setVisibility(View.GONE);
            work_recommend_view.setVisibility(View.GONE);
            type = "hot";
            page = 1;
            mAdapter.clear();
            initGetWorkList(type, page);
        }
    };

    /**
     * 获取职位列表
     */
    public static void initGetWorkList(String type, int page)
    {
        String salaryId, classId, classTwoId, classThreeId, regionId, natureId, releaseId;
        String filter_str = "";
        // With the filter on, the string carries all eight values, e.g. daiyu 3, leixing 2,
        // jingyan 1 and the rest 0 give "s3c2o0t0r0n0p0e1". With it off the "e" part is left out
        // entirely: "s0c0o0t0r0n0p0".
        if (shaiXuan.isshu == true)
        {
            salaryId = String.valueOf(shaiXuan.daiyu);
            classId = String.valueOf(shaiXuan.leixing);
            classTwoId = String.valueOf(shaiXuan.twoleixing);
            classThreeId = String.valueOf(shaiXuan.threeleixing);
            regionId = String.valueOf(shaiXuan.diqu);
            natureId = String.valueOf(shaiXuan.xingzhi);
            releaseId = String.valueOf(shaiXuan.shijian);
            filter_str = "s" + salaryId + "c" + classId + "o" + classTwoId + "t"
                    + classThreeId + "r" + regionId + "n" + natureId + "p" + releaseId + "e" + shaiXuan.jingyan;
        } else
        {
            salaryId = "0";
            classId = "0";
            classTwoId = "0";
            classThreeId = "0";
            regionId = "0";
            natureId = "0";
            releaseId = "0";
            filter_str = "s" + salaryId + "c" + classId + "o" + classTwoId + "t"
                    + classThreeId + "r" + regionId + "n" + natureId + "p" + releaseId;
        }

        // type, filter_str and page are concatenated straight into the query string of the
        // job/joblist endpoint.
        OkGo.get(MyApplication.URL + "job/joblist" + "?type=" + type + "&filter_str=" + filter_str + "&page=" + String.valueOf(page))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        // Undoes a previous error state, where the list was hidden and the retry
                        // image shown.
                        work_list.setVisibility(View.VISIBLE);
                        work_fragme_no.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Checks the content field with fastjson before the full Gson parse. A
                        // missing or empty-string content is treated as the end of the data: a
                        // toast is shown and no rows are added.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals(""))
                        {
                            dialog.dismiss();
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else
                        {
                            workRecommend = gson.fromJson(s, WorkRecommend.class);
                            work_list.onRefreshComplete();
                            // Appends rather than replaces; callers that want a fresh list clear
                            // the adapter before requesting.
                            mAdapter.addAll(workRecommend.getContent());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        dialog.dismiss();
                        // The retry image is wired to RefreshClickLis, so tapping it reloads the
                        // recommended tab from page 1.
                        work_fragme_no.setVisibility(View.VISIBLE);
                        work_list.setVisibility(View.GONE);
                        Toast.makeText(context, "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the first event of a press is consumed to finish the screen; auto-repeat events go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
}
