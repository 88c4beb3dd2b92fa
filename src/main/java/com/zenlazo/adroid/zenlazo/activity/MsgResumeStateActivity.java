/*
 * Hosts four resume-status tabs, each backed by its own ResumeStateFragmnet built from that tab's
 * title. initData pairs the titles array with the fragment list by index and hands both to one
 * pager adapter. It then links the tab strip to the pager. Separately, onCreate fetches
 * member/usersendinit for the stored user and keeps the parsed result in chatAdd.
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
import com.zenlazo.adroid.zenlazo.fragment.ResumeStateFragmnet;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MsgResumeStateActivity extends AppCompatActivity{

    private TalentConverListAdapter converListAdapter;
    private ChatAdd chatAdd;
    private TitleView titleView;
    private TabLayout msg_resume_intention_tab;
    private ViewPager msg_resume_intention_pager;
    /**
     * Tab labels. Their order sets the order of fragments and pages, and their count sets how many
     * fragments are created.
     */
    private String titles[] = new String[]{
            "全部","被查看","面试","不合适"
    };
    private List<Fragment> mFragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_resume_state_activity);
        init();
        HttpUserInviteinit();
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    private void init() {
        titleView = (TitleView) findViewById(R.id.work_title);
        msg_resume_intention_tab = (TabLayout) findViewById(R.id.msg_resume_intention_tab);
        msg_resume_intention_pager = (ViewPager) findViewById(R.id.msg_resume_intention_pager);
        initData();
    }

    private void initData() {
        converListAdapter = new TalentConverListAdapter(getSupportFragmentManager());
        converListAdapter.setTitles(titles);
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(ResumeStateFragmnet.newInstance(titles[i]));
        }
        converListAdapter.setFragments(mFragments);
        // The adapter has to be set before setupWithViewPager, which builds the tabs from the
        // pager's current adapter.
        msg_resume_intention_pager.setAdapter(converListAdapter);
        msg_resume_intention_tab.setupWithViewPager(msg_resume_intention_pager);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * user_id and token come from preferences and default to empty strings when absent; the
     * request is still sent in that case. Only onSuccess is handled, and the parsed ChatAdd is
     * stored without touching any view.
     */
    public void HttpUserInviteinit(){
        OkGo.get(MyApplication.URL+"member/usersendinit?user_id="+ PreferenceUtils.getPrefString(MsgResumeStateActivity.this,"user_id","")
                + "&token=" + PreferenceUtils.getPrefString(MsgResumeStateActivity.this,"token",""))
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
