/*
 * Shows a paged grid of talent covers from the talent/talentcoverlist endpoint, with pull-down to
 * reload from the first page and pull-up to append the next one. newInstance stores a title, which
 * initView maps to the request's type, plus the talent type and class ids that are sent as
 * filters. onCreateView sends the first request, then builds the QuickAdapter and the refresh
 * listeners, and each non-empty response is appended to mAdapter. Both pull gestures go through
 * GetDataTask, which waits two seconds, increments page and calls getData, so page, type,
 * talentType and classIds are state that all these paths share.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenlazo.adroid.zenlazo.activity.WorksDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.Recommend;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class TalentCoverListFragment extends Fragment {
    /**
     * Bundle keys that newInstance uses to store the arguments and onCreateView uses to read them
     * back.
     */
    private static final String KEY = "EXTRA";
    private static final String TYPE = "TALENTTYPE";
    private static final String CLASSID = "CLASSID";
    private View mView;
    private String title;
    private String type = "";
    public QuickAdapter<Recommend.ContentBean> mAdapter;
    private Recommend recommend;
    private PullToRefreshGridView talents_gridview;
    /**
     * Page number of the most recent request. initView sets it to 1 and GetDataTask increments it
     * before every later request, so the first pull-up asks for page 2.
     */
    public int page = 1;
    public String talentType = "0";
    private String classIds = "0";

    public static TalentCoverListFragment newInstance(String title, String talentType, String classIds) {
        Bundle args = new Bundle();
        args.putString(KEY, title);
        args.putString(TYPE, talentType);
        args.putString(CLASSID, classIds);
        TalentCoverListFragment fragment = new TalentCoverListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView calls title.equals, so the fragment must be created through newInstance with a
        // non-null title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
            talentType = bundle.getString(TYPE);
            classIds = bundle.getString(CLASSID);
        }
        // The inflated view is kept in mView and reused if onCreateView runs again, but initView,
        // the adapter and the listeners are still set up again on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.talent_cover_list_fragment, container, false);
        }
        // initView sends the first request before mAdapter is assigned below, and the response
        // handler adds to mAdapter, so the adapter must exist by the time that callback runs.
        initView();
        /**定义下拉上拉指示器*/
        initIndicator();
        /**GridView适配器*/
        mAdapter = new QuickAdapter<Recommend.ContentBean>(getActivity(), R.layout.works_recommend_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Recommend.ContentBean item) {
                ImageView imageView = helper.getView(R.id.works_recommend_img);
                TextView userName = helper.getView(R.id.works_recommend_userName);
                TextView baseCounts = helper.getView(R.id.works_recommend_number);

                // Each cover is half the screen width minus 24 px of spacing, at a 3:4
                // width-to-height ratio. For a 1080 px screen the width is (1080 - 24) / 2 = 528
                // and the height is 528 / 3 * 4 = 704. Because the division runs first, widths not
                // divisible by 3 lose a few pixels of height.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(marginParams);
                linearParams.width = (MyApplication.screenWidths - 24) / 2;
                linearParams.height = linearParams.width / 3 * 4;
                imageView.setLayoutParams(linearParams);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)        // resource or drawable
                        .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Images are cached in memory and on disk and decoded as RGB_565, and the same
                // placeholder is shown while loading and on failure.
                ImageLoader.getInstance().displayImage(item.getCover().getV_thumb_url(), imageView, options);
                userName.setText(item.getUser_name());
                baseCounts.setText(String.valueOf(item.getClick_count()));
                // Tapping a cover opens WorksDetailsActivity and passes the item's cover id under
                // the "imageId" extra.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("imageId", item.getCover_id());
                        intent.setClass(getActivity(), WorksDetailsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        talents_gridview.setAdapter(mAdapter);
        /**上下刷新*/
        talents_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down clears the grid and puts page back to 0. GetDataTask then adds one
                // before it calls getData, so page 1 is loaded again.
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

        return mView;
    }

    public void initView() {
        talents_gridview = (PullToRefreshGridView) mView.findViewById(R.id.talents_gridview);
        // The title picks the sort type. Any other title leaves type unchanged, which is an empty
        // string on first creation.
        if (title.equals("最新")) {
            type = "new";
        } else if (title.equals("推荐")) {
            type = "best";
        } else if (title.equals("最热")) {
            type = "hot";
        }
        page = 1;
        getData(type, talentType, classIds, page);
    }

    public void getData(String type, String talentType, String classIds, int page) {
        /**请求人才封面列表*/
        OkGo.get(MyApplication.URL + "talent/talentcoverlist?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&type=" + type + "&talent_type=" + talentType + "" + "&filter=s0c" + classIds + "o0t0r0e0d0&page=" + String.valueOf(page)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response can arrive after the fragment has left its activity, and returning
                // here avoids making a toast or adapter update with no context.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                // fastjson only checks whether "content" is missing or an empty string, and a
                // usable body is then parsed a second time with Gson into Recommend.
                Object object = JSON.parseObject(s).get("content");
                if (object == null || object.equals("")) {
                    // An empty page adds nothing. GetDataTask has already incremented page, so the
                    // next pull-up asks for the page after this one.
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    recommend = gson.fromJson(s, Recommend.class);
                    talents_gridview.onRefreshComplete();
                    // Items are appended, so pages pile up until a pull-down clears the adapter.
                    mAdapter.addAll(recommend.getContent());
                }
            }
        });
    }
    private void initIndicator() {
        // The (true, false) proxy sets the header labels shown on pull-down, and the (false, true)
        // proxy below sets the footer labels for pull-up.
        ILoadingLayout startLabels = talents_gridview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = talents_gridview.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Delays each pull by two seconds on a background thread, then moves to the next page on the
     * UI thread and requests it.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the sleep is interrupted the exception is ignored and onPostExecute still
                // runs.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips the request if the fragment is no longer attached when the delay ends.
            if (getActivity() == null) {
                return;
            }
            page = page + 1;
            // After a pull-down the page goes from 0 to 1, and after a pull-up from page 1 it goes
            // to 2. The indicator is closed below as soon as the request is sent, not when the
            // response arrives.
            getData(type, talentType, classIds, page);
            // Call onRefreshComplete when the list has been refreshed.
            talents_gridview.onRefreshComplete();
        }
    }
}
