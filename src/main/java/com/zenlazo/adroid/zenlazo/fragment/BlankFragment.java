/*
 * Shows a paged, pull-to-refresh list of candidate profiles for one job id and filter, fetched
 * from the customer talent-search endpoint. newInstance puts both values into the arguments, and
 * onViewCreated reads them back, sets the refresh labels, requests page 1 and binds a QuickAdapter
 * that fills each row and opens a details screen on tap. A pull down waits two seconds on a
 * background thread, then resets to page 1, clears the rows and isBack, and requests again. A pull
 * up waits the same time, then moves to the next page. The refresh tasks and the response handler
 * share the page, isBack and isPass fields, and the handler uses them to choose between appending
 * rows, showing a toast and showing the empty image.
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
import com.zenlazo.adroid.zenlazo.activity.TalentsDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.CustoMerfinDtalent;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class BlankFragment extends Fragment {

    private LinearLayout blank_no_ly;
    private ImageView blank_no;
    private CustoMerfinDtalent custoMerfinDtalent;
    private PullToRefreshListView fragment_black_gridview;
    private QuickAdapter<CustoMerfinDtalent.ContentBean> mAdapter;
    /**
     * 1-based page number sent with each request. The load-more task increments it before fetching
     * and the refresh task sets it back to 1, so after two pull ups it is 3.
     */
    private int page = 1;
    private String jobId;
    private String filterId;
    /**
     * True once the user has pulled up. Only then does an empty response after earlier content
     * raise the "no more data" toast.
     */
    private boolean isPass = false;
    /**
     * Set when any response since the last pull down had content. An empty response then counts as
     * the end of the list (toast) rather than as nothing at all (empty image).
     */
    private boolean isBack = false;

    /**
     * The keys "text" and "filter" must match the ones read in onViewCreated.
     */
    public static BlankFragment newInstance(String jobId,String filter){
        Bundle bundle = new Bundle();
        bundle.putString("text",jobId);
        bundle.putString("filter",filter);
        BlankFragment fragmentTab = new BlankFragment();
        fragmentTab.setArguments(bundle);

        return fragmentTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment shows no view, and the framework then skips
        // onViewCreated, so no request is made.
        if (container == null) {
            return null;
        }
View view =inflater.inflate(R.layout.fragment_blank, container, false);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //找控件
        fragment_black_gridview= view.findViewById(R.id.fragment_black_gridview);
        blank_no_ly = view.findViewById (R.id.blank_no_ly);
        blank_no = view.findViewById (R.id.blank_no);
        jobId = getArguments().getString("text");
        filterId = getArguments().getString("filter");
        initIndicator();
        // The request starts before mAdapter is assigned below. OkGo delivers callbacks on the
        // main thread, so the response can only be handled after this method has returned and the
        // adapter exists.
        HttpUserFindJob(jobId,filterId,page);
        mAdapter = new QuickAdapter<CustoMerfinDtalent.ContentBean>(getActivity(), R.layout.custo_merfin_dtalent) {

            @Override
            protected void convert(BaseAdapterHelper helper, final CustoMerfinDtalent.ContentBean item) {
                Yuanxing custo_merfin_dtalent_img = helper.getView (R.id.custo_merfin_dtalent_img);
                TextView custo_merfin_dtalent_name = helper.getView (R.id.custo_merfin_dtalent_name);
                ImageView custo_merfin_dtalent_gender = helper.getView (R.id.custo_merfin_dtalent_gender);
                TextView custo_merfin_dtalent_salary = helper.getView (R.id.custo_merfin_dtalent_salary);
                TextView custo_merfin_dtalent_hotlist = helper.getView (R.id.custo_merfin_dtalent_hotlist);
                TextView custo_merfin_dtalent_city_name = helper.getView (R.id.custo_merfin_dtalent_city_name);
                TextView custo_merfin_dtalent_nature_name = helper.getView (R.id.custo_merfin_dtalent_nature_name);
                TextView custo_merfin_dtalent_exper_name = helper.getView (R.id.custo_merfin_dtalent_exper_name);
                TextView custo_merfin_dtalent_degree_name = helper.getView (R.id.custo_merfin_dtalent_degree_name);

                LinearLayout custo_merfin_dtalent_ly = helper.getView (R.id.custo_merfin_dtalent_ly);
                TextView custo_merfin_dtalent_update_time = helper.getView (R.id.custo_merfin_dtalent_update_time);

                //配置imageLoader参数
                DisplayImageOptions options = new DisplayImageOptions.Builder ()
                        .showImageOnLoading (R.mipmap.zenlazo_four)          // 设置图片下载期间显示的图片
                        .showImageOnFail (R.mipmap.zenlazo_four)            // 设置图片Uri为空或是错误的时候显示的图片
                        .cacheInMemory(true)                       // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)                         // 设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build ();
                // The avatar loads asynchronously. The placeholder shows while loading and on
                // failure, and RGB_565 uses two bytes per pixel.
                ImageLoader.getInstance().displayImage(item.getAvatar(),custo_merfin_dtalent_img,options);
                custo_merfin_dtalent_name.setText (item.getUser_name ());
                //性别赋值
                if (item.getSex().equals("1")){
                    custo_merfin_dtalent_gender.setImageResource(R.mipmap.boy);
                } else if (item.getSex().equals("2")){
                    custo_merfin_dtalent_gender.setImageResource(R.mipmap.girl);
                } else {
                    custo_merfin_dtalent_gender.setImageDrawable(null);
                }
                custo_merfin_dtalent_salary.setText (item.getSalary_name ());
                custo_merfin_dtalent_hotlist.setText (item.getClass_name ());
                custo_merfin_dtalent_city_name.setText (item.getCity_name ());
                custo_merfin_dtalent_nature_name.setText (item.getNature_name ());
                custo_merfin_dtalent_exper_name.setText (item.getExper_name ());
                custo_merfin_dtalent_degree_name.setText (item.getDegree_name ());
                custo_merfin_dtalent_update_time.setText (item.getUpdate_time ());

                // The listener is set again on every bind, so a recycled row opens the user of the
                // item it now shows.
                custo_merfin_dtalent_ly.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent (getActivity(),TalentsDetailsActivity.class);
                        // The details screen receives the user id under the "id" extra.
                        intent.putExtra ("id",item.getUser_id ());
                        startActivity (intent);
                    }
                });

            }
        };
        fragment_black_gridview.setAdapter(mAdapter);
        //设置刷新监听
        fragment_black_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header's last-updated label is set to the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The page reset and the new request happen in the task's onPostExecute, after its
                // delay.
                new RefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullUpToRefresh");
                // Only a pull up sets isPass, and nothing clears it; a pull down clears isBack, so
                // an empty first page then shows the empty state image.
                isPass = true;
                   new GetDataTask().execute();
            }
        });

    }

    /**
     * 初始化刷新头部和底部
     */
    private void initIndicator() {


        // (true, false) targets only the header shown on pull down, and (false, true) targets only
        // the footer shown on pull up.
        ILoadingLayout startLabels = fragment_black_gridview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下拉达到一定距离时，显示的提示


        ILoadingLayout endLabels = fragment_black_gridview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Posts user_id and token from preferences (empty strings if not stored), plus job_id, filter
     * and page. It returns early when detached, because the preference reads need the activity as
     * a context.
     */
    public void  HttpUserFindJob(String jobId, String filter_id, final int page){
        if (getActivity () == null) {
            return;
        }
        OkGo.<String>post (MyApplication.URL+"customer/customerfindtalent")
                .params ("user_id",PreferenceUtils.getPrefString (getActivity (),"user_id",""))
                .params ("token",PreferenceUtils.getPrefString (getActivity (),"token",""))
                .params ("job_id",jobId)
                .params ("filter",filter_id)
                .params ("page",page).execute (new StringCallback () {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson ();
                // fastjson only checks whether "content" is present; Gson then parses the whole
                // body into the entity.
                Object obj = JSON.parseObject (s).get ("content");
                JSON.parseObject (s).get ("message");
                JSON.parseObject (s).getInteger ("error");
                // A missing "content" or an empty string counts as an empty page.
                if (obj != null &&!obj.equals ("")){
                        isBack = true;
                            custoMerfinDtalent = gson.fromJson (s,CustoMerfinDtalent.class);
                            // addAll appends, so pages accumulate. Only the pull-down task clears
                            // the list.
                            mAdapter.addAll(custoMerfinDtalent.getContent ());
                        blank_no_ly.setVisibility (View.VISIBLE);
                        blank_no.setVisibility (View.GONE);

                    }else {
                    // Example: page 1 returned rows, so isBack is true. A pull up then gets an
                    // empty page 2 and a toast. If the first page after a pull down is empty,
                    // isBack is false and the empty image replaces the list.
                    if (isBack){
                        if (isPass==true && getActivity () != null){
                            Toast.makeText (getActivity (),"没有更多数据了",Toast.LENGTH_SHORT).show ();
                        }

                    }else {
                        blank_no_ly.setVisibility (View.GONE);
                        blank_no.setVisibility (View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * 上拉加载下一页
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // Fixed two-second delay off the main thread. The real request starts only in
                // onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
           // page is incremented before the request. After an empty page 2 it stays 2, so the next
           // pull up asks for page 3.
           page++;
            HttpUserFindJob(jobId,filterId,page);
            // Called right after the request is sent, not when it returns, so the footer hides
            // before any new rows arrive.
            fragment_black_gridview.onRefreshComplete();
        }
    }

    /**
     * 下拉刷新第一页
     */
    private class RefreshGetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter and isBack are reset before the request so that the response alone
            // decides between rows and the empty image.
            page= 1;
            mAdapter.clear();
            isBack = false;
            HttpUserFindJob(jobId,filterId,page);
            fragment_black_gridview.onRefreshComplete();
        }
    }

}
