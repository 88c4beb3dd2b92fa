/*
 * Shows one tab of the user's résumé submissions as a pull-to-refresh list, filtered by a status
 * code picked from the tab title passed in at creation. Building the view runs initView, which
 * maps the title to a status and fetches page 1. The adapter built next receives the fetched rows.
 * Pulling down or up starts GetDataTask, which waits and then fetches the next page through
 * HttpUserWhole. The page, status and isPass fields tie the pull handlers, the task and the reply
 * handler together, and the reply either appends rows or shows the empty-state image.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zenlazo.adroid.zenlazo.activity.MsgResumeDeliveryRecordActivity;
import com.zenlazo.adroid.zenlazo.entity.MsgResumeState;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeStateFragmnet extends Fragment {

    /**
     * Bundle key under which newInstance stores the tab title and onCreateView reads it back.
     */
    private static final String KEY = "EXTRA";
    /**
     * Root view, inflated only the first time onCreateView runs and reused after that.
     */
    private View view;
    private String title;
    private PullToRefreshListView msg_resume_lv;
    private LinearLayout msg_resume_image_ly;
    private LinearLayout msg_state_rl;
    private MsgResumeState resumeState;
    private QuickAdapter<MsgResumeState.ContentBean> mAdapter;
    /**
     * Page number last requested; the task increments it before each request, so it must hold the
     * previous page.
     */
    private int page=1;
    /**
     * Server filter code sent with every request; initView derives it from the title.
     */
    private String status="0";
    /**
     * True after a pull-up, false after a pull-down; the reply handler uses it to choose between a
     * toast and the empty-state image when no rows come back.
     */
    private boolean isPass=false;

    /**
     * Builds the fragment with the title in its arguments, so the title is still available when
     * Android recreates the fragment.
     */
    public static ResumeStateFragmnet newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(KEY,title);
        ResumeStateFragmnet fragment = new ResumeStateFragmnet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            title = bundle.getString(KEY);
        }
        // Because the view is cached, a later onCreateView call still runs initView, which fetches
        // page 1 again, and then replaces the adapter.
        if(view==null){
            view = inflater.inflate(R.layout.resume_state_fragmnet,container,false);
        }
        // initView fetches page 1 here, before mAdapter is assigned below; the reply is handled
        // asynchronously and appends to mAdapter.
        initView();
        initIndicator();
        // Binds each row's logo, job, city, company, salary, send time and status text from a
        // ContentBean.
        mAdapter = new QuickAdapter<MsgResumeState.ContentBean>(getActivity(), R.layout.msg_resume_state_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MsgResumeState.ContentBean item) {
                Yuanxing msg_resume_log=helper.getView(R.id.msg_resume_log);
                TextView msg_resume_item_OccupationType=helper.getView(R.id.msg_resume_item_OccupationType);
                TextView msg_resume_item_Address=helper.getView(R.id.msg_resume_item_Address);
                TextView msg_resume_item_CompanyName=helper.getView(R.id.msg_resume_item_CompanyName);
                TextView msg_resume_item_Money=helper.getView(R.id.msg_resume_item_Money);
                TextView msg_resume_Time=helper.getView(R.id.msg_resume_Time);
                TextView msg_resume_toudi=helper.getView(R.id.msg_resume_toudi);
                RelativeLayout msg_state_rl=helper.getView(R.id.msg_resume_state_rl);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build();
                ImageLoader.getInstance().displayImage(item.getLogo(),msg_resume_log,options);
                msg_resume_item_OccupationType.setText(item.getJob_name());
                msg_resume_item_Address.setText(item.getCity_name());
                msg_resume_item_CompanyName.setText(item.getShort_name());
                msg_resume_item_Money.setText(item.getSalary_name());
                msg_resume_Time.setText(item.getSend_time());
                msg_resume_toudi.setText(item.getStatus_name());
                // A tap on a row opens its delivery record, passing the row's send_id as the
                // "send_id" extra.
                msg_state_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getActivity(), MsgResumeDeliveryRecordActivity.class);
                        intent.putExtra("send_id",item.getSend_id());
                        startActivity(intent);
                    }
                });
            }
        };
        msg_resume_lv.setAdapter(mAdapter);
        msg_resume_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Shows the refresh time as an abbreviated date and time in the pull-down header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clears the rows and resets the page, so the task reloads page 1.
                page = 0;
                isPass = false;
                mAdapter.clear();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                isPass =true;
                new GetDataTask().execute();
            }
        });
        return view;
    }

    public void initView() {
        msg_resume_lv = (PullToRefreshListView) view.findViewById(R.id.msg_resume_lv);
        msg_resume_image_ly= (LinearLayout) view.findViewById(R.id.msg_resume_image_ly);
        msg_state_rl= (LinearLayout) view.findViewById(R.id.msg_state_rl);
        // Only these four titles set a status: "全部" gives 0, "被查看" 2, "面试" 3 and "不合适" 4. Any
        // other title leaves status unchanged, at "0" by default.
        if(title.equals("全部")){
            status="0";
        }else if(title.equals("被查看")){
            status="2";
        }else if(title.equals("面试")){
            status="3";
        }else if(title.equals("不合适")){
            status="4";
        }
        // Starts every fresh view from page 1, so a later pull-up asks for page 2.
        page=1;
        HttpUserWhole(status,page);
    }

    private void initIndicator() {
        ILoadingLayout startLabe = msg_resume_lv.getLoadingLayoutProxy(true, false);
        startLabe.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabe.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabe.setReleaseLabel("你敢放，我就敢刷新...");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = msg_resume_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }
    public void HttpUserWhole(String status, int page) {
        // Builds a GET URL from the stored user_id and token, which default to empty strings if
        // they were never saved, plus the status and page arguments. The arguments shadow the
        // fields of the same names.
        OkGo.get(MyApplication.URL+"member/usersendlist?user_id="+ PreferenceUtils.getPrefString(getActivity(), "user_id", "")+"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&status="+status+"&page="+String.valueOf(page)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object objcontent = JSON.parseObject(s).get("content");
                Object objmessage = JSON.parseObject(s).get("message");
                Integer interror = JSON.parseObject(s).getInteger("error");
                // Rows are parsed only when the reply has a "content" value that is present and
                // not an empty string; anything else counts as no data.
                if (objcontent != null && !objcontent.equals("")) {
                    resumeState = gson.fromJson(s, MsgResumeState.class);
                    msg_resume_lv.onRefreshComplete();
                    // Appends rather than replaces, so pages build up in the list until a
                    // pull-down clears it.
                    mAdapter.addAll(resumeState.getContent());
                    msg_resume_image_ly.setVisibility(View.GONE);
                    msg_state_rl.setVisibility(View.VISIBLE);
                } else {
                    // isPass is set by a pull-up and cleared by a pull-down, so after a pull-up an
                    // empty reply only shows a toast and the empty-state image stays hidden.
                    if(isPass){
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Shows the empty-state image and hides the list container.
                        msg_resume_image_ly.setVisibility(View.VISIBLE);
                        msg_state_rl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // Waits briefly in the background, then requests the next page.
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The two-second pause runs on the background thread, and the request starts only
                // after it, in onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // ignored
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Both pull directions run this task; a pull-down has reset the page to 0, so it
            // requests page 1, while a pull-up moves on to the next page.
            page++;
            HttpUserWhole(status,page);
            // Ends the pull animation right after the request starts, without waiting for its
            // reply. For example, after two pull-ups the page is 3 and the request asks for
            // page=3.
            msg_resume_lv.onRefreshComplete();
        }
    }
}
