/*
 * Shows a paged, pull-to-refresh list of courses for the user_id stored in preferences. initView
 * sets the pull labels, requests page 1 and builds the QuickAdapter that renders each course row
 * and opens its details. HttpUserCourseList sends a GET with user_id, token and page. On success
 * it either appends the parsed items or swaps the list for an empty-state image. Pulling down
 * waits about two seconds in an AsyncTask, resets page to 1, clears the adapter and fetches again;
 * pulling up waits the same time, advances page and appends the next page.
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
import com.zenlazo.adroid.zenlazo.entity.UserCourseList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class UserCourseListActivity extends AppCompatActivity{
    // 返回
    private ImageView activity_user_course_list_back;
    // 内容
    private LinearLayout activity_user_course_list_ly;
    // 列表
    private PullToRefreshListView activity_user_course_list;
    // 无内容
    private ImageView activity_user_course_list_no;
    // 适配器
    private QuickAdapter<UserCourseList.ContentBean> mAdapter;
    private UserCourseList userCourseList;

    /**
     * page is 1 after create and after every pull-down, and it is incremented before each pull-up
     * request, so successive loads ask for pages 1, 2, 3 and so on.
     */
    private int page = 1;
    // 是否刷新加载
    private boolean isPass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_course_list);
        initView();
        activity_user_course_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        activity_user_course_list_back = (ImageView) findViewById(R.id.activity_user_course_list_back);
        activity_user_course_list_ly = (LinearLayout) findViewById(R.id.activity_user_course_list_ly);
        activity_user_course_list = (PullToRefreshListView) findViewById(R.id.activity_user_course_list);
        activity_user_course_list_no = (ImageView) findViewById(R.id.activity_user_course_list_no);


        // 刷新
        ILoadingLayout startLabels = activity_user_course_list.getLoadingLayoutProxy(true, false);
        // getLoadingLayoutProxy(true, false) reaches only the header used for pull-down refresh,
        // and (false, true) reaches only the footer used for load-more. Each label set below
        // therefore affects just one direction.
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        // 加载
        ILoadingLayout endLabels = activity_user_course_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示

        // This call only starts the asynchronous fetch. Its onSuccess uses mAdapter, which is
        // assigned a few lines below.
        HttpUserCourseList(page);

        // convert binds one ContentBean to a sciential_item_fragment_layout row, looking up every
        // child view through the helper each time the row is filled.
        mAdapter = new QuickAdapter<UserCourseList.ContentBean>(UserCourseListActivity.this, R.layout.sciential_item_fragment_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserCourseList.ContentBean item) {
                LinearLayout itemLinearLayout = helper.getView(R.id.sciential_item_fragment_ly);
                ImageView sciential_item_fragment_img = helper.getView(R.id.sciential_item_fragment_img);
                TextView sciential_item_fragment_title = helper.getView(R.id.sciential_item_fragment_title);
                TextView sciential_item_fragment_teacher = helper.getView(R.id.sciential_item_fragment_teacher);
                TextView sciential_item_fragment_teacher_title = helper.getView(R.id.sciential_item_fragment_teacher_title);
                TextView sciential_item_fragment_duration = helper.getView(R.id.sciential_item_fragment_duration);
                TextView sciential_item_fragment_no_free = helper.getView(R.id.sciential_item_fragment_no_free);
                TextView sciential_item_fragment_click_count = helper.getView(R.id.sciential_item_fragment_click_count);

                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(sciential_item_fragment_img.getLayoutParams());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                // The width is the screen width divided by 2.5, and the height is three quarters
                // of that width. On a 1080 px screen this gives 432 px by (432 / 4) * 3 = 324 px,
                // a 4:3 cover. The integer division happens before the multiply.
                layoutParams.width = (int) (MyApplication.screenWidths / 2.5);
                layoutParams.height = (layoutParams.width / 4) * 3;
                sciential_item_fragment_img.setLayoutParams(layoutParams);

                // The same placeholder image shows while loading and on failure. Loaded images are
                // cached in memory and on disk, and RGB_565 drops alpha to use two bytes per
                // pixel.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                //初始化图片加载
                ImageLoader.getInstance().displayImage(item.getCover(), sciential_item_fragment_img, options);

                sciential_item_fragment_title.setText(item.getCourse_name());
                sciential_item_fragment_teacher.setText(item.getTeacher());
                sciential_item_fragment_teacher_title.setText(item.getTeacher_title());
                // The duration reads "duration/course_hour 节课", the price gets a ¥ prefix, and the
                // buy count is placed inside the 已有…人购买 text.
                sciential_item_fragment_duration.setText(item.getDuration() + "/" + item.getCourse_hour() + " 节课");
                sciential_item_fragment_no_free.setText("¥" + String.valueOf(item.getCourse_price()));
                sciential_item_fragment_click_count.setText("已有" + item.getBuy_count() + "人购买");

                itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // context is the adapter's context, which is this activity as passed to
                        // its constructor. The course id travels as the "courseId" extra.
                        Intent intent = new Intent(context, CourseDetailsInfoActivity.class);
                        intent.putExtra("courseId", item.getCourse_id());
                        context.startActivity(intent);
                    }
                });
            }
        };
        activity_user_course_list.setAdapter(mAdapter);

        /**
         * 下拉刷新
         */
        activity_user_course_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // The last-updated label is set to the current time, formatted as an abbreviated
                // date and time, before the delayed reload starts.
                String label = DateUtils.formatDateTime(UserCourseListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // 显示刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new OnPullDownToRefreshGetDataTask().execute();
            }

            /**
             * 加载更多
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // isPass becomes true on the first load-more and is never reset. From then on, an
                // empty response keeps the list visible instead of showing the empty-state image.
                isPass = true;
                new GetDataTask().execute();
            }
        });

    }

    private void HttpUserCourseList(int page) {
        // The query string is built by plain concatenation. user_id and token come from
        // preferences and default to empty strings; page is the argument.
        OkGo.get(MyApplication.URL + "course/usercourselist?user_id=" + PreferenceUtils.getPrefString(UserCourseListActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(UserCourseListActivity.this, "token", "") + "&page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson parses the body only to inspect "content". An absent or null
                        // value, or an empty string, counts as no data; otherwise Gson maps the
                        // whole body into UserCourseList.
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        if (content != null && !content.equals("")) {
                            userCourseList = gson.fromJson(s, UserCourseList.class);
                            // addAll appends, so a reload of page 1 must clear the adapter first,
                            // as the pull-down task does.
                            mAdapter.addAll(userCourseList.getContent());
                            activity_user_course_list_ly.setVisibility(View.VISIBLE);
                            activity_user_course_list_no.setVisibility(View.GONE);
                        } else if (isPass) {
                            activity_user_course_list_ly.setVisibility(View.VISIBLE);
                            activity_user_course_list_no.setVisibility(View.GONE);
                        } else {
                            activity_user_course_list_ly.setVisibility(View.GONE);
                            activity_user_course_list_no.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * 完成上拉加载
     *
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The sleep runs on the background thread, and onPostExecute then runs on the UI
                // thread, where page and the adapter are changed. An interruption only ends the
                // wait early.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // page advances before the request, for example from 1 to 2 on the first pull-up.
            // onRefreshComplete ends the indicator as soon as the request is sent, and the new
            // rows arrive later through onSuccess.
            page++;
            HttpUserCourseList(page);

            // 通知界面数据更新
            activity_user_course_list.onRefreshComplete();
        }
    }


    /**
     * 完成下拉刷新
     *
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Resetting page and clearing the adapter first means the page-1 response replaces the
            // existing rows instead of being appended after them.
            page = 1;
            mAdapter.clear();
            HttpUserCourseList(page);

            // 通知界面数据更新
            activity_user_course_list.onRefreshComplete();
        }
    }
}
