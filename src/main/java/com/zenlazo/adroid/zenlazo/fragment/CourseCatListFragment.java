/*
 * Shows one course category as a pull-to-refresh list of course cards, loads them page by page
 * from the server, and opens a course detail screen when a card is tapped. The category id goes
 * from newInstance into the fragment arguments and from there into every request. A pull-down
 * waits two seconds, resets to page 1, empties the adapter and reloads. A pull-up waits two
 * seconds, moves to the next page and appends its rows. Each response either adds rows and shows
 * the list wrapper, or, when its content is empty, uses the isPass flag that the two pull
 * directions set and clear to choose between the list wrapper and the empty-state image.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.zenlazo.adroid.zenlazo.activity.CourseDetailsInfoActivity;
import com.zenlazo.adroid.zenlazo.entity.CourseList;

import okhttp3.Call;
import okhttp3.Response;

public class CourseCatListFragment extends Fragment {

    /**
     * Wrapper around the list; each response sets its visibility against the empty-state image
     * below, so only one of the two is shown afterwards.
     */
    private LinearLayout course_cat_list_fragment_ly;
    private ImageView course_cat_list_fragment_no;
    private PullToRefreshListView course_cat_list_fragment_list;

    /**
     * Holds only the most recently parsed page; rows build up in the adapter, not here.
     */
    private CourseList courseList;
    /**
     * Collects rows across pages; only a pull-down clears it.
     */
    private QuickAdapter<CourseList.ContentBean> mAdapter;
    /**
     * Next page to request, starting at 1; a pull-down resets it and each pull-up increments it
     * before fetching.
     */
    private int page = 1;
    private String classIds;
    /**
     * False at first and after a pull-down, true after a pull-up; only the empty-content branch of
     * the response reads it.
     */
    private boolean isPass = false;

    /**
     * Puts the category id into the arguments bundle, so it survives fragment recreation and is
     * read back in onViewCreated.
     */
    public static CourseCatListFragment newInstance(String classId){
        Bundle bundle = new Bundle();

        bundle.putString("classId",classId);

        CourseCatListFragment courseCatListFragment = new CourseCatListFragment();

        courseCatListFragment.setArguments(bundle);

        return courseCatListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container the fragment has no view, so onViewCreated and the list setup never
        // run.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.course_cat_list_fragment, container, false);

        course_cat_list_fragment_ly = (LinearLayout)view.findViewById(R.id.course_cat_list_fragment_ly);
        course_cat_list_fragment_no = (ImageView)view.findViewById(R.id.course_cat_list_fragment_no);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        course_cat_list_fragment_list = (PullToRefreshListView)view.findViewById(R.id.course_cat_list_fragment_list);

        // Read back under the same "classId" key that newInstance used.
        classIds = getArguments().getString("classId");

        initIndicator();   //初始化下拉刷新和上拉加载的提示字符

        // The first request starts here, with page still at 1.
        HttpCourseList(classIds,page);

        mAdapter = new QuickAdapter<CourseList.ContentBean>(getActivity(),R.layout.sciential_item_fragment_layout) {

            @Override
            protected void convert(BaseAdapterHelper helper, final CourseList.ContentBean item) {

                LinearLayout itemLayout = helper.getView(R.id.sciential_item_fragment_ly);
                ImageView cover = helper.getView(R.id.sciential_item_fragment_img);
                TextView title = helper.getView(R.id.sciential_item_fragment_title);
                TextView teacher = helper.getView(R.id.sciential_item_fragment_teacher);
                TextView teacher_title = helper.getView(R.id.sciential_item_fragment_teacher_title);
                TextView duration = helper.getView(R.id.sciential_item_fragment_duration);
                TextView course_price = helper.getView(R.id.sciential_item_fragment_no_free);
                TextView buy_count = helper.getView(R.id.sciential_item_fragment_click_count);

                // Copying the existing params keeps the margins from the item layout, and only
                // width and height are replaced.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) cover.getLayoutParams());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);

                // The cover is sized from the screen width at a 4:3 ratio. A 1080-pixel screen
                // gives 1080 / 2.5 = 432 wide and (432 / 4) * 3 = 324 high. The integer division
                // rounds down first, so a width of 430 gives 107 * 3 = 321.
                layoutParams.width = (int) (MyApplication.screenWidths / 2.5);
                layoutParams.height = (layoutParams.width / 4) * 3;

                cover.setLayoutParams(layoutParams);

                // The same placeholder shows while loading and on failure; RGB_565 drops alpha and
                // uses two bytes per pixel, half the memory of ARGB_8888.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                                .showImageOnFail(R.mipmap.zenlazo_four)
                                                .cacheInMemory(true)
                                                .cacheOnDisk(true)
                                                .bitmapConfig(Bitmap.Config.RGB_565)
                                                .build();

                ImageLoader.getInstance().displayImage(item.getCover(),cover,options);

                title.setText(item.getCourse_name());
                teacher.setText(item.getTeacher());
                teacher_title.setText(item.getTeacher_title());
                // Shows the duration, then the course hour count followed by 节课.
                duration.setText(item.getDuration() + "/" + item.getCourse_hour() + " 节课");
                course_price.setText("¥" + String.valueOf(item.getCourse_price()));
                buy_count.setText(String.valueOf(item.getBuy_count()) + "人在学");

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this row's course, passing its id as the
                        // "courseId" extra.
                        Intent intent = new Intent(context, CourseDetailsInfoActivity.class);
                        intent.putExtra("courseId", item.getCourse_id());
                        context.startActivity(intent);
                    }
                });
            }
        };

        course_cat_list_fragment_list.setAdapter(mAdapter);

        course_cat_list_fragment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullDownToRefresh");
                // The header's last-updated text is the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                new OnPullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullUpToRefresh");
                // Set before the fetch so that an empty next page leaves the existing list on
                // screen.
                isPass = true;
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Waits a fixed two seconds in the background, then restarts from page 1 on the UI thread.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void , Void, String>{

        @Override
        protected String doInBackground(Void... params) {
            // 模拟加载任务
            try {
                // An interruption is swallowed, so the delay just ends early and onPostExecute
                // still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The request below is asynchronous, so the refresh indicator is dismissed before its
            // response arrives.
            page = 1;
            isPass = false;
            // Clearing before the request means page 1's rows replace all earlier pages once the
            // response comes back.
            mAdapter.clear();
            HttpCourseList(classIds,page);
            // Call onRefreshComplete when the list has been refreshed.
            course_cat_list_fragment_list.onRefreshComplete();
        }
    }


    /**
     * Uses the same delay as the pull-down task, but then fetches the next page and appends it.
     */
    private class GetDataTask extends AsyncTask<Void , Void, String>{

        @Override
        protected String doInBackground(Void... params) {
            // 模拟加载任务
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Incremented before the request, so the first pull-up asks for page 2.
            page++;
            HttpCourseList(classIds,page);
            // Call onRefreshComplete when the list has been refreshed.
            course_cat_list_fragment_list.onRefreshComplete();
        }
    }

    /**
     * The start proxy sets the header labels and the end proxy the footer labels, so a pull-down
     * says refreshing and a pull-up says loading.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = course_cat_list_fragment_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = course_cat_list_fragment_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * The page parameter shadows the field. For classId "7" and page 2 the path after
     * MyApplication.URL is "course/courselist?filter=c7&page=2".
     */
    private void HttpCourseList(String classId,int page){

        OkGo.<String>get(MyApplication.URL + "course/courselist?filter=c"+classId+"&page="+page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        // fastjson is used only to inspect the content field; Gson parses the
                        // whole body again below.
                        JSONObject jsonObject = JSON.parseObject(s);

                        Object content = jsonObject.get("content");

                        // Null covers a missing key or a JSON null; an empty string also counts as
                        // no rows.
                        if(content == null || content.equals("")){

                            // isPass becomes true on a pull-up. Until the next pull-down, an empty
                            // page keeps the existing list visible instead of switching to the
                            // empty-state image.
                            if(isPass) {
                                course_cat_list_fragment_ly.setVisibility(View.VISIBLE);
                                course_cat_list_fragment_no.setVisibility(View.GONE);
                            }else {
                                course_cat_list_fragment_ly.setVisibility(View.GONE);
                                course_cat_list_fragment_no.setVisibility(View.VISIBLE);
                            }

                            return;
                        }

                        // Rows are appended, so each pull-up makes the list longer.
                        courseList = gson.fromJson(s,CourseList.class);
                        mAdapter.addAll(courseList.getContent());

                        course_cat_list_fragment_ly.setVisibility(View.VISIBLE);
                        course_cat_list_fragment_no.setVisibility(View.GONE);
                    }
                });
    }
}
