/*
 * Lists full-time jobs for one category tag, sorted by the chosen tab (type "best", "new" or
 * "hot"), one page at a time. Every load goes through the static initHome, which builds a filter
 * string from the shared ShaiXuan state or from tagId, fetches a page and appends it to the static
 * mAdapter; a sequence number drops replies that are no longer the latest. Tabs and the retry
 * image restart at page 1 with a cleared list, pull-down reloads from page 1, and pull-up fetches
 * the next page after GetDataTask's delay.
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
import com.zenlazo.adroid.zenlazo.entity.Recommend;
import com.zenlazo.adroid.zenlazo.entity.ShaiXuan;
import com.zenlazo.adroid.zenlazo.entity.WorkRecommend;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/*
 *全职
 */
public class OccupationWorkActivity extends Activity {
    private LinearLayout occupatioon_recommend_ly, occupatioon_new_ly, occupatioon_hot_ly, occupatioon_see_rl;
    private TitleView occupatioon_view_title;

    public static Recommend recommend;
    /**
     * Last parsed response; only its content list is used, and it is appended to mAdapter.
     */
    private static WorkRecommend workRecommend;//工作列表
    /**
     * Tab underlines; each tab listener makes exactly one of the three visible.
     */
    public static View occupatioon_recommend_view, occupatioon_new_view, occupatioon_hot_view;
    public static QuickAdapter<WorkRecommend.ContentBean> mAdapter;
    /**
     * Static, so its state outlives this screen and is shared across instances. When isshu is
     * true, initHome builds the filter from its fields instead of the tag-only string.
     */
    public static ShaiXuan shaiXuan = new ShaiXuan();
    /**
     * Current page number. It starts at 1 for the first load, and GetDataTask increments it before
     * each pull-triggered request.
     */
    private int page = 1;
    private static PullToRefreshListView work_list;
    /**
     * Sort type sent with every request; the tabs switch it, and GetDataTask reads it when its
     * delay ends.
     */
    private String type = "new";
    public static Context context;
    private static ImageView occupatioon_fragme_no;
    /**
     * Category tag from the launching Intent; it is placed after the "c" in the default filter
     * string.
     */
    private static String tagId;
    private String tagName;
    private static LoadingDialog dialog;
    /**
     * Incremented by each initHome call; a callback whose captured value differs from it belongs
     * to an older request and is ignored.
     */
    private static int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and the other static views must be set before any request, because initHome is
        // static and reads only static fields.
        context = this;
        setContentView(R.layout.occupational_work_activity);
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the first request and dismissed in either callback of initHome.
        dialog.show();
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");
        initView();
        // Clears any filter left in the static ShaiXuan, so the first page uses the tag-only
        // filter string.
        shaiXuan.isshu = false;
        // The request starts before mAdapter is assigned below. Its callback is delivered later on
        // the main thread, after onCreate returns, so the adapter exists by then.
        initHome(type, page);
        // Binds one WorkRecommend.ContentBean to a row by copying its fields into the row's views.
        mAdapter = new QuickAdapter<WorkRecommend.ContentBean>(this, R.layout.work_recomment_item_fragment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final WorkRecommend.ContentBean item) {
                //         推荐工作列表
                Yuanxing work_hotlist_img = (Yuanxing) helper.getView(R.id.work_hotlist_img);//头像
                TextView work_hotlist_name = (TextView) helper.getView(R.id.work_hotlist_name);//工作名字
                TextView work_hotlist_time = (TextView) helper.getView(R.id.work_hotlist_time);//工作时间
                TextView work_hotlist_gongsi = (TextView) helper.getView(R.id.work_hotlist_gongsi);//公司名字
                TextView work_hotlist_salary = (TextView) helper.getView(R.id.work_hotlist_salary);//工资
                TextView work_hotlist_tvposition = (TextView) helper.getView(R.id.work_hotlist_tvposition);//地址
                TextView work_hotlist_tveducation = (TextView) helper.getView(R.id.work_hotlist_tveducation);//学历
                TextView work_hotlist_tvexperience = (TextView) helper.getView(R.id.work_hotlist_tvexperience);//经验
                TextView work_hotlist_tvgender = (TextView) helper.getView(R.id.work_hotlist_tvgender);//性别
                TextView work_hotlist_industry = (TextView) helper.getView(R.id.work_hotlist_industry);//行业
                TextView work_hotlist_type = (TextView) helper.getView(R.id.work_hotlist_type);//公司种类
                TextView work_hotlist_scale = (TextView) helper.getView(R.id.work_hotlist_scale);//公司规模
                ImageView work_recommend_vip = (ImageView) helper.getView(R.id.work_recommend_vip);//vip
                LinearLayout work_recommend_ly = (LinearLayout) helper.getView(R.id.work_recommend_ly);
                // Uses a placeholder while loading and on failure, and caches bitmaps in memory
                // and on disk. RGB_565 decoding uses two bytes per pixel instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getLogo(), work_hotlist_img, options);
                work_hotlist_name.setText(item.getJob_name());//工作名字
                work_hotlist_time.setText(item.getUpdate_time());//时间
                work_hotlist_gongsi.setText(item.getShort_name());//公司名
                work_hotlist_salary.setText(item.getSalary_name());
                work_hotlist_industry.setText(item.getIndustry_name());//行业
                work_hotlist_type.setText(item.getType_name());//公司种类
                work_hotlist_scale.setText(item.getSize_name());//公司规模
                work_hotlist_tvposition.setText(item.getCity_name());//地址
                work_hotlist_tveducation.setText(item.getDegree_name());//学历
                work_hotlist_tvexperience.setText(item.getExper_name());//经验
                work_hotlist_tvgender.setText(item.getSex_name());//性别
                // The VIP badge shows only when is_auth is exactly "1"; any other value hides it,
                // which also resets recycled rows.
                if (item.getIs_auth().equals("1")) {
                    work_recommend_vip.setVisibility(View.VISIBLE);
                } else {
                    work_recommend_vip.setVisibility(View.GONE);
                }
                // Set on every bind, so a recycled row opens the job it currently shows. The job
                // and company ids go to WorkDetailsActivity.
                work_recommend_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("work_id", item.getJob_id());
                        intent.putExtra("company_id", item.getCompany_id());
                        intent.setClass(context, WorkDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        };
        work_list.setAdapter(mAdapter);
        work_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Stamps the pull-down header with the current date and time as its last-updated
                // label.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down starts again from an empty list; GetDataTask adds one before fetching,
                // so it loads page 1.
                page = 0;
                mAdapter.clear();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Leaves page as it is; GetDataTask adds one, so after page 1 a pull-up requests
                // page 2 and its rows are appended.
                new GetDataTask().execute();
            }

        });
        occupatioon_recommend_ly.setOnClickListener(recommendClickLis);
        occupatioon_new_ly.setOnClickListener(newClickLis);
        occupatioon_hot_ly.setOnClickListener(hotClickLis);
        occupatioon_see_rl.setOnClickListener(seeClickLis);
        occupatioon_view_title.setOnLeftClickListenter(backClickLis);
        // The no-data image works as a retry button once initHome's error path has shown it.
        occupatioon_fragme_no.setOnClickListener(refushClickLis);
    }

    //控件初始化及引用
    private void initView() {
        occupatioon_view_title = (TitleView) findViewById(R.id.occupatioon_view_title);
        work_list = (PullToRefreshListView) findViewById(R.id.work_list);

        occupatioon_recommend_ly = (LinearLayout) findViewById(R.id.occupatioon_recommend_ly);
        occupatioon_recommend_view = findViewById(R.id.occupatioon_recommend_view);
        occupatioon_new_ly = (LinearLayout) findViewById(R.id.occupatioon_new_ly);
        occupatioon_new_view = findViewById(R.id.occupatioon_new_view);
        occupatioon_hot_ly = (LinearLayout) findViewById(R.id.occupatioon_hot_ly);
        occupatioon_hot_view = findViewById(R.id.occupatioon_hot_view);
        occupatioon_see_rl = (LinearLayout) findViewById(R.id.occupatioon_see_rl);
        occupatioon_fragme_no = (ImageView) findViewById(R.id.occupatioon_fragme_no);
        // The title shows the tagName extra from the launching Intent.
        occupatioon_view_title.setText(tagName);
        initIndicator();
    }

    //刷新时的文本设置
    private void initIndicator() {
        // (true, false) selects the pull-down header's labels; (false, true) below selects the
        // pull-up footer's.
        ILoadingLayout startLabels = work_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = work_list.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新...");// 上拉达到一定距离时，显示的提示
    }

    //刷新数据
    View.OnClickListener refushClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            occupatioon_recommend_view.setVisibility(View.GONE);
            occupatioon_new_view.setVisibility(View.VISIBLE);
            occupatioon_hot_view.setVisibility(View.GONE);
            // Retry from the error image shows the newest tab's underline and reloads with type
            // "new".
            type = "new";
            page = 1;
            mAdapter.clear();
            initHome(type, page);
        }
    };
    //头部返回按钮
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //推荐
    View.OnClickListener recommendClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab shows the dialog, moves the underline, sets its type, resets page to 1 and
            // clears the list before calling initHome. That way the new sort starts from an empty
            // list instead of being appended to the old one.
            dialog.show();
            occupatioon_recommend_view.setVisibility(View.VISIBLE);
            occupatioon_new_view.setVisibility(View.GONE);
            occupatioon_hot_view.setVisibility(View.GONE);
            type = "best";
            page = 1;
            mAdapter.clear();
            initHome(type, page);
        }
    };
    //最新
    View.OnClickListener newClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            occupatioon_recommend_view.setVisibility(View.GONE);
            occupatioon_new_view.setVisibility(View.VISIBLE);
            occupatioon_hot_view.setVisibility(View.GONE);
            type = "new";
            page = 1;
            mAdapter.clear();
            initHome(type, page);
        }
    };
    //最热
    View.OnClickListener hotClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            occupatioon_recommend_view.setVisibility(View.GONE);
            occupatioon_new_view.setVisibility(View.GONE);
            occupatioon_hot_view.setVisibility(View.VISIBLE);
            type = "hot";
            page = 1;
            mAdapter.clear();
            initHome(type, page);
        }
    };
    //筛选条件
    View.OnClickListener seeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OccupationWorkActivity.this, WorkScreenActivity.class);
            startActivity(intent);
        }
    };

    //请求数据
    public static void initHome(String type, int page) {
        // With a filter set, each of the letters s, c, o, t, r, n, p and e is followed by one
        // ShaiXuan field. Otherwise only the tag is filled in: for example, tagId "12" gives
        // "s0c12o0t0r0n0p0". The result is concatenated straight into the URL query.
        String filterStr = shaiXuan.isshu ? "s" + shaiXuan.daiyu + "c" + shaiXuan.leixing + "o" + shaiXuan.twoleixing + "t" + shaiXuan.threeleixing + "r" + shaiXuan.diqu + "n" + shaiXuan.xingzhi + "p" + shaiXuan.shijian + "e" + shaiXuan.jingyan : "s0c" +tagId+ "o0t0r0n0p0";
        // Captured per request, so each callback can tell whether a newer initHome call has
        // started since.
        final int seq = ++requestSeq;
        OkGo.<String>get(MyApplication.URL + "job/joblist?type=" + type + "&filter_str=" + filterStr + "&page=" + String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A stale reply is dropped, so a slow response for an earlier tab or page
                        // cannot be appended after a newer load has cleared or extended the list.
                        if (seq != requestSeq) return;
                        work_list.setVisibility(View.VISIBLE);
                        occupatioon_fragme_no.setVisibility(View.GONE);
                        // 岗位
                        Gson gson = new Gson();
                        // fastjson only checks the "content" field. A missing field or an empty
                        // string ends paging with a toast; any other value is parsed in full by
                        // Gson and its entries are appended.
                        Object object = JSON.parseObject(s).get("content");
                        if (!(object == null) && !object.equals("")) {

                            workRecommend = gson.fromJson(s, WorkRecommend.class);
                            // Stops the refresh spinner once the response has arrived.
                            work_list.onRefreshComplete();
                            // Appends rather than replaces; callers that want a fresh list clear
                            // mAdapter first.
                            mAdapter.addAll(workRecommend.getContent());
                            dialog.dismiss();
                        } else {
                            work_list.onRefreshComplete();
                            dialog.dismiss();
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (seq != requestSeq) return;
                        // The spinner and dialog are cleared just as on success, but only for the
                        // latest request.
                        work_list.onRefreshComplete();
                        dialog.dismiss();
                        // A failure hides the list and shows the retry image; a later success
                        // hides that image again.
                        occupatioon_fragme_no.setVisibility(View.VISIBLE);
                        work_list.setVisibility(View.GONE);
                        Toast.makeText(context, "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //下拉以及上滑刷新数据
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // Runs off the main thread; the two-second wait only delays the load started in
                // onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread and reads page and type at that moment. For
            // example, if the hot tab is tapped during the delay, page becomes 1 and this request
            // asks for hot page 2.
            page = page + 1;
            initHome(type, page);
        }
    }

    /**
     * Back closes the screen on its first press; held-key repeats and other keys fall through to
     * the default handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
