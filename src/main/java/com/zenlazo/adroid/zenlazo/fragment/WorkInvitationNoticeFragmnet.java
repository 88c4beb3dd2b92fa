/*
 * Each page maps its title to a status code on every view creation, and keeps one invitation list
 * behind its adapter. A request reads user_id and token from preferences. Its callback clears the
 * list on reload, appends the parsed page, and switches between the list and an empty-state
 * layout. The page counter moves before a request and steps back when a later page is empty or
 * fails.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MsgWorkInvitationAdapter;
import com.zenlazo.adroid.zenlazo.entity.UserInviteList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 职位邀请的一页: the job invitations the job seeker has received in one state, picked by the tab
 * title ("待处理" 1, "已查看" 2, "已投递" 3, "不感兴趣" 4), read page by page from member/userinvitelist.
 * Pulling down reloads from page 1, pulling up loads the next page; a row opens the invitation.
 */
public class WorkInvitationNoticeFragmnet extends Fragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String KEY = "EXTRA";
    private String title;
    /**
     * Defaults to 1, so an unknown or missing title lists the first state.
     */
    private String status = "1";
    /**
     * Page number of the latest request. It is moved before each request, and the callbacks may
     * step it back.
     */
    private int page = 1;
    private PullToRefreshListView work_invitation_lv;
    private LinearLayout work_invitation_image_ly;
    /**
     * One list for the life of the fragment. The adapter holds this same list, so rows change by
     * editing the list and calling notifyDataSetChanged.
     */
    private final List<UserInviteList.ContentBean> invites = new ArrayList<>();
    private MsgWorkInvitationAdapter adapter;

    /**
     * The title is kept in the arguments under KEY; it names the state this page lists.
     */
    public static WorkInvitationNoticeFragmnet newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        WorkInvitationNoticeFragmnet fragment = new WorkInvitationNoticeFragmnet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read on each view creation; with no bundle the title stays null and status
        // keeps its last value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
        }
        if ("待处理".equals(title)) {
            status = "1";
        } else if ("已查看".equals(title)) {
            status = "2";
        } else if ("已投递".equals(title)) {
            status = "3";
        } else if ("不感兴趣".equals(title)) {
            status = "4";
        }
        View view = inflater.inflate(R.layout.work_invitation_notice_fragmnet, container, false);
        work_invitation_lv = (PullToRefreshListView) view.findViewById(R.id.work_invitation_lv);
        work_invitation_image_ly = (LinearLayout) view.findViewById(R.id.work_invitation_image_ly);
        // A new adapter is built over the same list, so rows loaded for an earlier view show at
        // once until the reload clears them.
        adapter = new MsgWorkInvitationAdapter(getActivity(), invites);
        work_invitation_lv.setAdapter(adapter);
        work_invitation_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                HttpUserInviteList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is asked for first; onSuccess or onError steps back if nothing
                // comes.
                page++;
                HttpUserInviteList(false);
            }
        });
        // A new view starts again from the first page.
        page = 1;
        HttpUserInviteList(true);
        return view;
    }

    /**
     * Asks for the current page of this state's invitations; reload replaces the rows shown,
     * otherwise the page is added after them.
     */
    public void HttpUserInviteList(final boolean reload) {
        // user_id and token are read at call time; status and page are taken as they stand when
        // the URL is built, not when the reply arrives.
        OkGo.get(MyApplication.URL + "member/userinvitelist?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "")
                + "&status=" + status
                + "&page=" + String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply can arrive after the fragment has left its activity; in that
                        // case nothing is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        work_invitation_lv.onRefreshComplete();
                        // Clearing only here, after the reply, keeps the old rows visible while a
                        // reload is in flight.
                        if (reload) {
                            invites.clear();
                        }
                        // An absent or empty-string content means no rows for this page, and Gson
                        // is used only when there is data.
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            UserInviteList userInviteList = new Gson().fromJson(s, UserInviteList.class);
                            invites.addAll(userInviteList.getContent());
                        } else if (!reload) {
                            // Nothing past the last page: stay on it.
                            page--;
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        // With no rows at all, the list is hidden and the empty-state layout
                        // shows, for both reload and paging.
                        work_invitation_lv.setVisibility(invites.isEmpty() ? View.GONE : View.VISIBLE);
                        work_invitation_image_ly.setVisibility(invites.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed next-page call steps back. For example, if page 3 fails, page
                        // returns to 2, so the next pull up asks for 3 again.
                        if (!reload) {
                            page--;
                        }
                        // page is corrected even when the activity is gone; only the view work is
                        // skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        work_invitation_lv.onRefreshComplete();
                    }
                });
    }
}
