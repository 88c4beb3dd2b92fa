/*
 * Shows a four-tab screen, each tab backed by a PositionInvitationNoticeFragment created with its
 * tab title, and requests invite data when it opens. initData builds the fragments in title order
 * and gives titles and fragments to the pager adapter before the ViewPager gets that adapter and
 * the TabLayout is linked to the pager. A GET to customer/customerinviteinit with the stored
 * user_id and token is parsed into chatAdd. The left title button closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.TalentConverListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.fragment.PositionInvitationNoticeFragment;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InvitationStateNoticeActivity extends AppCompatActivity {

    private TitleView invitation_state_title;
    private TabLayout invitation_state_tab;
    private ViewPager invitation_state_pager;

    private List<Fragment> mFragments;
    private TalentConverListAdapter converListAdapter;
    /**
     * The array length fixes the tab count, and each entry is both a tab label and the argument
     * for that tab's fragment.
     */
    private String[] titles = {"全部", "已查看", "已投递", "不感兴趣"};
    private ChatAdd chatAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_state_notice_activity);
        init();

        // Runs after init so the views exist; the result is only stored in chatAdd.
        HttpUserInviteinit();
        invitation_state_title.setOnLeftClickListenter(statleLeftClickLis);

    }

    private void init() {
        invitation_state_title = (TitleView) findViewById(R.id.invitation_state_title);
        invitation_state_tab = (TabLayout) findViewById(R.id.invitation_state_tab);
        invitation_state_pager = (ViewPager) findViewById(R.id.invitation_state_pager);
        initData();
    }

    private void initData() {
        FragmentManager fm = getSupportFragmentManager();
        converListAdapter = new TalentConverListAdapter(fm);
        // Titles and fragments are set before setAdapter, and index i of each array belongs to the
        // same page.
        converListAdapter.setTitles(titles);

        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(PositionInvitationNoticeFragment.newInstance(titles[i]));
        }
        converListAdapter.setFragments(mFragments);

        invitation_state_pager.setAdapter(converListAdapter);
        // setupWithViewPager builds tabs from the adapter's page titles, so it needs the adapter
        // to be set first.
        invitation_state_tab.setupWithViewPager(invitation_state_pager);
    }


    // 点击头部左边点击监听
    View.OnClickListener statleLeftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 邀请初始化
    public void HttpUserInviteinit() {
        // user_id and token come from preferences, with "" when unset.
        OkGo.get(MyApplication.URL + "customer/customerinviteinit?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // No view is updated in this callback; the parsed response is only kept in
                        // the chatAdd field.
                        chatAdd = gson.fromJson(s, ChatAdd.class);

                    }
                });
    }

}
