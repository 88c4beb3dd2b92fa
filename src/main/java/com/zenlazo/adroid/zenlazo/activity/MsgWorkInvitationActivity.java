/*
 * Shows job invitations split into four status tabs, each page a WorkInvitationNoticeFragmnet
 * created from its tab title. initData builds the fragment list in the same index order as titles,
 * passes both to one pager adapter and binds the tab strip to the pager. On creation it also
 * requests member/userinviteinit with the stored user id and token and keeps the Gson-parsed reply
 * in chatAdd.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.TalentConverListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.fragment.WorkInvitationNoticeFragmnet;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MsgWorkInvitationActivity extends AppCompatActivity{
    private TitleView msg_work_invitation_title;
    private TabLayout msg_work_intention_tab;
    private ViewPager msg_work_intention_pager;
    private List<Fragment> mFragments;
    /**
     * Status labels. Index i here becomes page i and fragment i, so adding a label adds a page.
     */
    private String titles[] = new String[]{
            "待处理","已查看","已投递","不感兴趣"
    };
    private TalentConverListAdapter converListAdapter;
    private ChatAdd chatAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_work_invitation_activity);
        init();
        HttpUserInviteinit();
        msg_work_invitation_title.setOnLeftClickListenter(titleLeftClickLis);
    }

    private void init() {
        msg_work_invitation_title = (TitleView) findViewById(R.id.msg_work_invitation_title);
        msg_work_intention_tab = (TabLayout) findViewById(R.id.msg_work_intention_tab);
        msg_work_intention_pager = (ViewPager) findViewById(R.id.msg_work_intention_pager);
        initData();
    }

    private void initData() {
        converListAdapter = new TalentConverListAdapter(getSupportFragmentManager());
        converListAdapter.setTitles(titles);
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each fragment is created with its tab's title, the only per-page input passed here.
            mFragments.add(WorkInvitationNoticeFragmnet.newInstance(titles[i]));
        }
        converListAdapter.setFragments(mFragments);
        msg_work_intention_pager.setAdapter(converListAdapter);
        // Tabs are generated from the adapter already attached to the pager, so this line must
        // follow setAdapter.
        msg_work_intention_tab.setupWithViewPager(msg_work_intention_pager);
    }

    View.OnClickListener titleLeftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Missing preferences put empty user_id and token values into the URL rather than skipping the
     * call. The callback only parses the body into chatAdd, and no view here reads it.
     */
    public void HttpUserInviteinit(){
        OkGo.get(MyApplication.URL+"member/userinviteinit?user_id="+PreferenceUtils.getPrefString(MsgWorkInvitationActivity.this,"user_id","")
                + "&token=" + PreferenceUtils.getPrefString(MsgWorkInvitationActivity.this,"token",""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        chatAdd = gson.fromJson(
                                s,
                                ChatAdd.class);
                    }
                });
    }
}
