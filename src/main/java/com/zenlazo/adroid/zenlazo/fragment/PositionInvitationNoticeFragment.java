/*
 * Shows one tab of sent invitations from the customer/customerinvitelist endpoint, filtered by a
 * status code taken from the tab title in the arguments. onCreateView reads the title, inflates
 * the layout or reuses the cached one, and calls initView, which maps the title to a status and
 * requests page 1. After that it sets the labels, the adapter and the refresh listener. Pull-down
 * and pull-up each start a task that sleeps two seconds, then resets or advances the shared page
 * counter and requests again. The response callback appends rows; when content is empty,
 * isInvitation chooses between a toast and the empty-state layout.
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
import android.widget.RelativeLayout;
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
import com.zenlazo.adroid.zenlazo.activity.TalentsDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.CustomerInviteList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class PositionInvitationNoticeFragment extends Fragment {
    private PullToRefreshListView invitation_state_lv;
    private QuickAdapter<CustomerInviteList.ContentBean> mAdapter;
    private CustomerInviteList customerInviteList;
    /**
     * Key for the tab title. newInstance writes the same text as a literal, so the two must stay
     * equal.
     */
    private static final String KEY = "EXTRA";
    /**
     * Next page to request: set to 1 by initView and by each pull-down, and raised by one on each
     * pull-up.
     */
    private int page = 1;
    /**
     * Sent as the status query value. It stays "0" when the title matches none of the four titles
     * in initView.
     */
    private String invitationId ="0";
    private String title;
    /**
     * The layout is cached across onCreateView calls, so a recreated view reuses the layout
     * inflated the first time.
     */
    private View view;
    /**
     * true after a pull-up and false after a pull-down; it is read only when a response has empty
     * content.
     */
    private boolean isInvitation=false;
    private LinearLayout invitation_state_image_ly;

    public static PositionInvitationNoticeFragment newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", extra);
        PositionInvitationNoticeFragment fragment = new PositionInvitationNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The arguments must carry the title, because initView calls title.equals and a null title
        // throws there.
        Bundle bundle = getArguments();
        if (bundle!=null){
            title=bundle.getString(KEY);
        }

        if (view == null) {
            view = inflater.inflate(R.layout.position_invitation_notice_fragment, container, false);
        }
        // initView must run first: it assigns invitation_state_lv, which initIndicator and the
        // adapter setup below use, and it also sends the page-1 request.
        initView();
        initIndicator();
        // Row views are recycled, so each bind sets every field, the gender icon included, for the
        // current item.
        mAdapter = new QuickAdapter<CustomerInviteList.ContentBean>(getActivity(), R.layout.invitation_state_notice_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CustomerInviteList.ContentBean item) {
                Yuanxing invitation_state_notice_log = helper.getView(R.id.invitation_state_notice_log);
                TextView invitation_state_notice_OccupationType = helper.getView(R.id.invitation_state_notice_OccupationType);
                ImageView invitation_state_notice_gender = helper.getView(R.id.invitation_state_notice_gender);
                TextView invitation_state_notice_catName = helper.getView(R.id.invitation_state_notice_catName);
                TextView invitation_state_notice_cityName = helper.getView(R.id.invitation_state_notice_cityName);
                TextView invitation_state_notice_experName = helper.getView(R.id.invitation_state_notice_experName);
                TextView invitation_state_notice_degreeName = helper.getView(R.id.invitation_state_notice_degreeName);
                TextView invitation_state_notice_jobName = helper.getView(R.id.invitation_state_notice_jobName);
                TextView invitation_state_notice_Time = helper.getView(R.id.invitation_state_notice_Time);
                TextView invitation_state_notice_statusName = helper.getView(R.id.invitation_state_notice_statusName);
                RelativeLayout invitation_state_notice_rl = helper.getView(R.id.invitation_state_notice_rl);

                // The placeholder shows both while loading and on failure; RGB_565 stores 2 bytes
                // per pixel instead of 4.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//加载时显示的画面
                        .showImageOnFail(R.mipmap.zenlazo_four)//加载失败显示的画面
                        .cacheInMemory(true)//内存缓存
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)//图片格式，这可以有效减少图像的内存消耗
                        .build();
                //使用imageload异步加载图片
                ImageLoader.getInstance().displayImage(item.getAvatar(), invitation_state_notice_log, options);//异步
                invitation_state_notice_OccupationType.setText(item.getUser_name());
                // getSex() must not be null. A value other than "1" or "2" clears the icon.
                if (item.getSex().equals("1")) {
                    invitation_state_notice_gender.setImageResource(R.mipmap.boy);
                } else if (item.getSex().equals("2")) {
                    invitation_state_notice_gender.setImageResource(R.mipmap.girl);
                } else {
                    invitation_state_notice_gender.setImageDrawable(null);
                }
                invitation_state_notice_catName.setText(item.getCat_name());
                invitation_state_notice_cityName.setText(item.getCity_name());
                invitation_state_notice_experName.setText(item.getExper_name());
                invitation_state_notice_degreeName.setText(item.getDegree_name());
                invitation_state_notice_jobName.setText(item.getJob_name());
                invitation_state_notice_Time.setText(item.getInvite_time());
                invitation_state_notice_statusName.setText(item.getStatus_name());

                // A new listener is set on each bind, so the tap opens the candidate shown now,
                // passing the user id under "id".
                invitation_state_notice_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), TalentsDetailsActivity.class);
                        intent.putExtra("id", item.getUser_id());
                        startActivity(intent);
                    }
                });
            }
        };
        invitation_state_lv.setAdapter(mAdapter);
        // OnRefreshListener2 gives pull-down and pull-up separate callbacks, each starting its own
        // task.
        invitation_state_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // The header's last-updated text is the time of this pull, with date and time
                // abbreviated.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down reloads from the first page, so an empty response shows the
                // empty-state layout.
                isInvitation=false;
                new PositionInvitationNoticeFragment.OnPullDownToRefreshGetDataTask().execute();
            }

            // 加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Set before the task starts, so an empty next page gives a toast and leaves the
                // list visible.
                isInvitation=true;
                new PositionInvitationNoticeFragment.GetDataTask().execute();
            }
        });
        return view;
    }

    /**
     * Finds the list and empty-state views, maps the title to a status code, and loads page 1. For
     * example, the title "已投递" gives status "3", while an unknown title leaves invitationId
     * unchanged, which is "0" on a new instance.
     */
    public void initView() {
        invitation_state_lv = (PullToRefreshListView) view.findViewById(R.id.invitation_state_lv);
        invitation_state_image_ly=(LinearLayout)view.findViewById(R.id.invitation_state_image_ly);
        if (title.equals("全部")) {
            invitationId="0";
        } else if (title.equals("已查看")) {
            invitationId="2";
        } else if (title.equals("已投递")) {
            invitationId="3";
        } else if (title.equals("不感兴趣")) {
            invitationId="4";
        }
        // page is reset because onCreateView, and so this method, can run again on an instance
        // whose page has already advanced.
        page=1;
        HttpUserInviteList(invitationId,page);
    }
    /**
     * getLoadingLayoutProxy(true, false) selects the pull-down header and (false, true) the
     * pull-up footer, so each gets its own texts.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = invitation_state_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = invitation_state_lv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    //邀请列表
    public void HttpUserInviteList(String status, int page) {
        // The stored user id and token default to empty strings, and every value is appended to
        // the query string as it is.
        OkGo.get(MyApplication.URL + "customer/customerinvitelist?"
                + "user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "")
                + "&status=" + status
                + "&page=" + String.valueOf(page)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If the fragment was detached before the reply arrived, getActivity() is null and
                // the response is ignored.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject msgObj = JSON.parseObject(s);
                // content counts as empty when the key is missing, its value is null, or it is an
                // empty string; for example {"content":""} goes to the else branch.
                Object content = msgObj.get("content");
                if (content != null && !content.equals("")) {
                    customerInviteList = gson.fromJson(s, CustomerInviteList.class);
                    // Stops the spinner when rows arrive; the tasks also stop it right after
                    // sending the request.
                    invitation_state_lv.onRefreshComplete();
                    // addAll appends, so rows build up across pages until a pull-down clears the
                    // adapter.
                    mAdapter.addAll(customerInviteList.getContent());
                    // Shows the list again, because an earlier empty first page may have hidden
                    // it.
                    invitation_state_lv.setVisibility(View.VISIBLE);
                    invitation_state_image_ly.setVisibility(View.GONE);
                } else {
                    if (isInvitation){
                        Toast.makeText(getActivity(), "没有跟多数据了", Toast.LENGTH_SHORT).show();
                    }else {
                        invitation_state_lv.setVisibility(View.GONE);
                        invitation_state_image_ly.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    /**
     * Pull-up task: it sleeps two seconds off the main thread, then on the main thread advances
     * page and requests it. From page 1, the first pull-up asks for page 2.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // An interrupt only shortens the wait, and onPostExecute still runs.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // When detached, the footer spinner is still stopped, but page is not advanced and no
            // request is sent.
            if (getActivity() == null) {
                invitation_state_lv.onRefreshComplete();
                return;
            }
            page++;
            HttpUserInviteList(invitationId,page);
            invitation_state_lv.onRefreshComplete();
        }
    }

    /**
     * Pull-down task: it has the same two-second wait, then restarts the list from page 1.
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
            // 清空列表，从第一页重新加载
            if (getActivity() == null) {
                // The header spinner is stopped even when detached, so the list does not stay in
                // its refreshing state.
                invitation_state_lv.onRefreshComplete();
                return;
            }
            page = 1;
            // The adapter is emptied before the request, so the page-1 rows replace the old list.
            // If page 1 is empty, isInvitation is false and the empty-state layout shows.
            mAdapter.clear();
            HttpUserInviteList(invitationId,page);
            invitation_state_lv.onRefreshComplete();
        }
    }
}
