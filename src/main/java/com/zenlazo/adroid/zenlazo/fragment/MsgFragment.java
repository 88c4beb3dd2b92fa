/*
 * Builds the tab once and reuses it. The first onCreateView inflates the layout and, only when a
 * token is stored, wires the rows and starts the notice request; later calls return the same view
 * detached from its old parent. The notice reply is checked with fastjson for an empty content
 * before Gson maps it to Notice.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.MsgLatelyContactCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgReadMeActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgResumeStateActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgWorkInvitationActivity;
import com.zenlazo.adroid.zenlazo.activity.NewWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemNotificationActivty;
import com.zenlazo.adroid.zenlazo.adapter.NoticeRecvclerAdapter;
import com.zenlazo.adroid.zenlazo.entity.Notice;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Message tab for job seekers (MainActivity, "shenfen" 1): one row per message screen of the
 * job seeker, and below them the latest notices from common/boardlist in a RecyclerView.
 */
public class MsgFragment extends Fragment {
    /**
     * Kept across onCreateView calls so that the tab is inflated and wired only once.
     */
    private View view;
    private RecyclerView msg_notice_recycler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs on first creation only, so a token stored later is not picked up until the
        // fragment is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.msg_fragment, container, false);
            // Without a stored token the screens behind the rows cannot load anything.
            if (!PreferenceUtils.getPrefString(getContext(), "token", "").equals("")) {
                init();
            }
        }
        // A reused view may still sit in the parent from its last creation; detaching it avoids
        // the error raised when adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Wires the six rows, then sets up a vertical list that does not scroll on its own inside its
     * parent, and finally loads the notices.
     */
    private void init() {
        open(R.id.msg_new_work_rl, NewWorkActivity.class);
        open(R.id.msg_read_me_rl, MsgReadMeActivity.class);
        open(R.id.msg_work_invitation_rl, MsgWorkInvitationActivity.class);
        open(R.id.msg_resume_state_rl, MsgResumeStateActivity.class);
        open(R.id.msg_contact_company_rl, MsgLatelyContactCompanyActivity.class);
        open(R.id.msg_system_notice_rl, SystemNotificationActivty.class);
        msg_notice_recycler = (RecyclerView) view.findViewById(R.id.msg_notice_recycler);
        msg_notice_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        msg_notice_recycler.setNestedScrollingEnabled(false);
        HttpNotice();
    }

    /**
     * Makes the row with rowId start the given screen when tapped. A row that is absent from the
     * layout, or is not a RelativeLayout, throws here.
     */
    private void open(int rowId, final Class<?> screen) {
        RelativeLayout row = (RelativeLayout) view.findViewById(rowId);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), screen));
            }
        });
    }

    //最新公告
    public void HttpNotice() {
        // Only page 1 is requested; older notices are not fetched here.
        OkGo.get(MyApplication.URL + "common/boardlist?page=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // content may be absent or an empty string when there are no notices; in
                        // either case the list is left as it was.
                        Object object = JSON.parseObject(s).get("content");
                        if (object == null || object.equals("")) {
                            return;
                        }
                        // Gson maps the whole reply onto Notice, and the adapter is replaced, not
                        // updated, on each call.
                        Notice notice = new Gson().fromJson(s, Notice.class);
                        msg_notice_recycler.setAdapter(new NoticeRecvclerAdapter(notice.getContent()));
                    }
                });
    }
}
