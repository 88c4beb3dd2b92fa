/*
 * Shows the signed-in user's job-intention lists as tabbed pages, with a filter bar for region and
 * requirements. On first view creation it starts three independent request paths. One loads user
 * details, which the intention-management screen needs; when the server answers with code 10004 it
 * clears the stored credentials instead. One loads the intention list into a ViewPager adapter.
 * One is a strictly chained series of five option-list requests that ends by configuring the
 * PopTabView. Selections come back through onPopTabSet, which maps chosen names to ids, rebuilds
 * the filter string and reloads the intention list.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.poptabview_lib.PopTabView;
import com.poptabview_lib.base.BaseFilterTabBean;
import com.poptabview_lib.bean.FilterGroup;
import com.poptabview_lib.bean.FilterTabBean;
import com.poptabview_lib.listener.OnPopTabSetListener;
import com.poptabview_lib.loader.PopEntityLoaderImp;
import com.poptabview_lib.loader.ResultLoaderImp;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.AdminWorkIntentionActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkSearchActivity;
import com.zenlazo.adroid.zenlazo.adapter.PersonalAdapter;
import com.zenlazo.adroid.zenlazo.entity.ExperList;
import com.zenlazo.adroid.zenlazo.entity.HotRegionList;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.PublishedList;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserWorkIntention;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself as the PopTabView listener in addMyMethod, so filter selections arrive here
 * with String ids and names.
 */
public class HomeFragment extends Fragment implements OnPopTabSetListener<String> {
    /**
     * Inflated only once and kept for the fragment's lifetime, so a re-created view reuses the
     * loaded pages and filter bar instead of running the requests again.
     */
    private View view;
    private TabLayout home_work_intention_tab;
    private ViewPager home_work_intention_pager;
    private ImageView home_work_intention_add, home_work_intention_search;
    private PersonalAdapter personalAdapter;
    private PopTabView popTabView;
    private UserInfo userInfo;
    private UserWorkIntention workIntention;
    /**
     * The five option lists stay null until their request in the chain succeeds. Each then holds
     * the server list plus an added "不限" entry at index 0 whose id is 0.
     */
    private HotRegionList hotRegionList;//地区列表实体
    private PublishedList publishedList;//发布时间实体
    private ExperList experList;//工作经验实体
    private NatureList natureList;//工作性质实体
    private WorkMoney workMoney;//薪酬范围实体

    /**
     * Last filter handed to the intention list. It is used until the first selection; after that
     * it has the form onPopTabSet builds: "s" money, "e" experience, "r" region, "n" nature, "p"
     * release time.
     */
    private String filter = "s0r0e0d0n0";
    /**
     * Per-category ids chosen in the filter bar. "0" is the id of each list's added "不限" entry, so
     * "0" means no restriction in that category.
     */
    private String moneyId = "0";
    private String experId = "0";
    private String natureId = "0";
    private String releaseTime = "0";
    private String regionId = "0";

    private LinearLayout home_fragment_no_rl;
    private Button home_fragment_release;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, wires the clicks and starts loading; every later call
        // returns the cached view.
        if (null == view) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            initView();
            HttpUser();//获取用户详情信息
            home_work_intention_add.setOnClickListener(workIntentionClickLIs);//进入求职意向管理
            home_work_intention_search.setOnClickListener(searchClickLis);//进入搜索界面
        }
        //view已加载过
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }

    View.OnClickListener workIntentionClickLIs = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), AdminWorkIntentionActivity.class);
            // userInfo is only filled in after HttpUser succeeds. Until then the click does
            // nothing.
            if (userInfo == null) {
                return;
            }
            // The work status description from the loaded user details is passed on under the key
            // "stare_desc".
            intent.putExtra("stare_desc", userInfo.getContent().getWork_status_desc());
            // Request code 1 pairs with onActivityResult, which reloads the list only when the
            // screen also finishes with result code 1.
            startActivityForResult(intent, 1);
        }
    };

    View.OnClickListener searchClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), WorkSearchActivity.class);
            // The search screen always receives searchId "1" from here.
            intent.putExtra("searchId", "1");
            startActivity(intent);
        }
    };

    /**
     * Looks up every view the callbacks touch, then starts the option-list chain and the first
     * intention-list load. Both run asynchronously, so the filter bar and the pager fill in
     * whenever their responses arrive.
     */
    private void initView() {
        home_work_intention_tab = view.findViewById(R.id.home_work_intention_tab);
        home_work_intention_pager = view.findViewById(R.id.home_work_intention_pager);
        home_work_intention_add = view.findViewById(R.id.home_work_intention_add);
        home_work_intention_search = view.findViewById(R.id.home_work_intention_search);
        home_fragment_no_rl = view.findViewById(R.id.home_fragment_no_rl);
        home_fragment_release = view.findViewById(R.id.home_fragment_release);//没有工作简历管理按钮
        popTabView = view.findViewById(R.id.rersonal_fragme_poptabview);
        // The filter bar cannot be used until this chain finishes, because its last step is what
        // registers this fragment as the PopTabView listener.
        HttpHotRegionList();//获取搜索条件
        HttpUserWorkIntention(filter);//获取工作意向列表
    }

    public void HttpUser() {//获取用户详情信息
        // The user id and token are read from preferences; when none is stored, each is sent as an
        // empty value.
        OkGo.get(MyApplication.URL + "member/userinfo?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The response text is parsed again for each field it reads; only code,
                        // content and error decide what happens.
                        Object obj = JSON.parseObject(s).get("code");
                        Object content = JSON.parseObject(s).get("content");
                        JSON.parseObject(s).get("message");
                        // When error is 1 and the code is "10004", it clears all five stored
                        // credential strings. It then resets MainActivity's static copies by
                        // reading the now-empty preferences back, and returns without touching
                        // userInfo.
                        if (JSON.parseObject(s).getInteger("error") == 1 && obj.equals("10004")) {
                            PreferenceUtils.setPrefString(getActivity(), "token", "");
                            PreferenceUtils.setPrefString(getActivity(), "user_id", "");
                            PreferenceUtils.setPrefString(getActivity(), "user_name", "");
                            PreferenceUtils.setPrefString(getActivity(), "user_pwd", "");
                            PreferenceUtils.setPrefString(getActivity(), "userName", "");
                            MainActivity.userId = PreferenceUtils.getPrefString(getActivity(), "user_id", "");
                            MainActivity.token = PreferenceUtils.getPrefString(getActivity(), "token", "");
                            return;
                        }
                        // Any other response with non-empty content is deserialized whole into
                        // UserInfo. A missing or empty content leaves the earlier userInfo,
                        // possibly null, in place.
                        if (content != null && !content.equals("")) {
                            userInfo = gson.fromJson(s, UserInfo.class);
                        }
                    }
                });
    }

    /**
     * The filter string is not part of the request; it only reaches PersonalAdapter together with
     * the returned intention list.
     */
    public void HttpUserWorkIntention(final String filtr) {//获取人才工作意向列表
        OkGo.get(MyApplication.URL + "member/userintentlist" + "?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object obj = JSON.parseObject(s).get("content");
                        // Missing or empty content hides the pager and shows the empty-state
                        // layout instead; the two views are always toggled as a pair.
                        if (obj == null || obj.equals("")) {
                            home_work_intention_pager.setVisibility(View.GONE);
                            home_fragment_no_rl.setVisibility(View.VISIBLE);
                        } else {
                            workIntention = gson.fromJson(s, UserWorkIntention.class);
                            // A new adapter is built on every load, so each reload replaces all
                            // pages with ones made for the current filter. The child fragment
                            // manager ties those page fragments to this fragment.
                            personalAdapter = new PersonalAdapter(getChildFragmentManager(), workIntention.getContent(), filtr);
                            home_work_intention_pager.setAdapter(personalAdapter);
                            // Tabs are filled from the adapter's pages, so this must follow
                            // setAdapter.
                            home_work_intention_tab.setupWithViewPager(home_work_intention_pager);
                            home_work_intention_pager.setVisibility(View.VISIBLE);
                            home_fragment_no_rl.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 1; any other result from the management screen leaves the list as it
        // was.
        if (requestCode == 1 && resultCode == 1) {
            HttpUserWorkIntention(filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "personal" preference works as a one-shot reload flag. It defaults to "1" when never
        // stored, so the first resume reloads even though initView already requested the list.
        // Setting it to "0" stops later resumes from reloading until it reads "1" again.
        if (PreferenceUtils.getPrefString(getActivity(), "personal", "1").equals("1")) {
            PreferenceUtils.setPrefString(getActivity(), "personal", "0");
            HttpUserWorkIntention(filter);
        }
    }

    @Override
    public void onPopTabSet(int header_position, String header_name, String selected_id, String selected_name) {
        if (header_position == 0) {
            // A null selected_name means the region choice was cleared, so the region falls back
            // to "0".
            if (selected_name != null) {
                regionId = selected_id;
            } else {
                regionId = "0";
            }
        } else if (header_position == 1) {
            if (selected_name != null) {
                // Ids and names arrive as comma-separated strings whose positions match. Spaces
                // are stripped before splitting, so the i-th name pairs with the i-th id.
                List<String> idList = Arrays.asList(selected_id.replace(" ", "").split(","));
                List<String> listName = Arrays.asList(selected_name.replace(" ", "").split(","));
                // All four ids start from "0", so a group with no selected name falls back to
                // "不限". One to four names get their own branch.
                moneyId = "0";
                experId = "0";
                releaseTime = "0";
                natureId = "0";
                // Each category list is scanned on its own, and a selected name sets that list's
                // id when it equals an entry's name. Because the match is by name alone, a name
                // present in several lists sets each of them, as "不限" does. A later matching entry
                // overwrites an earlier one.
                if (listName.size() == 1) {
                    for (int l = 0; l < experList.getContent().size(); l++) {
                        if (listName.get(0).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(0);
                        }
                    }
                    for (int l = 0; l < workMoney.getContent().size(); l++) {
                        if (listName.get(0).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(0);
                        }
                    }
                    for (int l = 0; l < publishedList.getContent().size(); l++) {
                        if (listName.get(0).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(0);
                        }
                    }
                    for (int l = 0; l < natureList.getContent().size(); l++) {
                        if (listName.get(0).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(0);
                        }
                    }
                } else if (listName.size() == 2) {
                    for (int l = 0; l < experList.getContent().size(); l++) {
                        if (listName.get(0).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(0);
                        } else if (listName.get(1).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(1);
                        }
                    }
                    for (int l = 0; l < workMoney.getContent().size(); l++) {
                        if (listName.get(0).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(0);
                        } else if (listName.get(1).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(1);
                        }
                    }
                    for (int l = 0; l < publishedList.getContent().size(); l++) {
                        if (listName.get(0).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(0);
                        } else if (listName.get(1).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(1);
                        }
                    }
                    for (int l = 0; l < natureList.getContent().size(); l++) {
                        if (listName.get(0).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(0);
                        } else if (listName.get(1).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(1);
                        }
                    }
                } else if (listName.size() == 3) {
                    for (int l = 0; l < experList.getContent().size(); l++) {
                        if (listName.get(0).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(0);
                        } else if (listName.get(1).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(1);
                        } else if (listName.get(2).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(2);
                        }
                    }
                    for (int l = 0; l < workMoney.getContent().size(); l++) {
                        if (listName.get(0).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(0);
                        } else if (listName.get(1).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(1);
                        } else if (listName.get(2).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(2);
                        }
                    }
                    for (int l = 0; l < publishedList.getContent().size(); l++) {
                        if (listName.get(0).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(0);
                        } else if (listName.get(1).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(1);
                        } else if (listName.get(2).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(2);
                        }
                    }
                    for (int l = 0; l < natureList.getContent().size(); l++) {
                        if (listName.get(0).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(0);
                        } else if (listName.get(1).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(1);
                        } else if (listName.get(2).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(2);
                        }
                    }
                } else if (listName.size() == 4) {
                    for (int l = 0; l < experList.getContent().size(); l++) {
                        if (listName.get(0).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(0);
                        } else if (listName.get(1).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(1);
                        } else if (listName.get(2).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(2);
                        } else if (listName.get(3).equals(experList.getContent().get(l).getName())) {
                            experId = idList.get(3);
                        }
                    }
                    for (int l = 0; l < workMoney.getContent().size(); l++) {
                        if (listName.get(0).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(0);
                        } else if (listName.get(1).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(1);
                        } else if (listName.get(2).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(2);
                        } else if (listName.get(3).equals(workMoney.getContent().get(l).getName())) {
                            moneyId = idList.get(3);
                        }
                    }
                    for (int l = 0; l < publishedList.getContent().size(); l++) {
                        if (listName.get(0).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(0);
                        } else if (listName.get(1).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(1);
                        } else if (listName.get(2).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(2);
                        } else if (listName.get(3).equals(publishedList.getContent().get(l).getName())) {
                            releaseTime = idList.get(3);
                        }
                    }
                    for (int l = 0; l < natureList.getContent().size(); l++) {
                        if (listName.get(0).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(0);
                        } else if (listName.get(1).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(1);
                        } else if (listName.get(2).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(2);
                        } else if (listName.get(3).equals(natureList.getContent().get(l).getName())) {
                            natureId = idList.get(3);
                        }
                    }
                }
            } else {
                // Clearing the requirement group resets all four of its ids; the region id is
                // kept.
                moneyId = "0";
                experId = "0";
                releaseTime = "0";
                natureId = "0";
            }
        }
        // Every callback rebuilds the full string from all five ids, so a change in one group
        // keeps the other group's choices. With regionId "12" and the two-name example above, the
        // result is "s7e3r12n0p0".
        filter = "s" + moneyId + "e" + experId + "r" + regionId + "n" + natureId + "p" + releaseTime;
        HttpUserWorkIntention(filter);
    }

    /**
     * Last step of the option-list chain. Both group builders read the loaded lists, so calling
     * this earlier would hit null lists.
     */
    private void addMyMethod() {
        // The region group uses type 3 and the requirement group type 0. Both pass mode 1, the
        // multiple-choice mode.
        FilterGroup tab1_hot = getHotRegionList("地区", 3, 1);
        FilterGroup tab2_requirement = getRequirement("要求", 0, 1);

        // Registering the listener only here means no selection callback can arrive before the
        // option lists exist.
        popTabView.setOnPopTabSetListener(this)
                .setPopEntityLoader(new PopEntityLoaderImp())//初始化选项的弹出卡片布局配置器
                .setResultLoader(new ResultLoaderImp())//初始化已选选项结果栏改变后的内容配置器
                .addFilterItem(tab1_hot.getTab_group_name(), tab1_hot.getFilter_tab(), tab1_hot.getTab_group_type(), tab1_hot.getSingle_or_mutiply())
                .addFilterItem(tab2_requirement.getTab_group_name(), tab2_requirement.getFilter_tab(), tab2_requirement.getTab_group_type(), tab2_requirement.getSingle_or_mutiply());
    }

    /**
     * First link of the chain: region, nature, experience, salary, publish time, then addMyMethod.
     * Each onSuccess starts the next request, so they run one at a time. A request that never
     * succeeds stops the chain and leaves the filter bar unconfigured.
     */
    public void HttpHotRegionList() {//获取地区列表
        OkGo.get(MyApplication.URL + "filter/hotregionlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        hotRegionList = gson.fromJson(s, HotRegionList.class);
                        HotRegionList.ContentBean contentBean = new HotRegionList.ContentBean();
                        contentBean.setRegion_id("0");
                        contentBean.setRegion_name("不限");
                        // Putting "不限" at index 0 makes it the first region option and gives "0"
                        // as the id for no region restriction.
                        hotRegionList.getContent().add(0, contentBean);
                        HttpNaturelist();
                    }
                });
    }

    public void HttpNaturelist() {//获取工作性质列表列表
        OkGo.get(MyApplication.URL + "common/naturelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        natureList = gson.fromJson(s, NatureList.class);
                        NatureList.ContentBean contentBean = new NatureList.ContentBean();
                        // Id 0 becomes the string "0" in getRequirement, the same value natureId
                        // starts with.
                        contentBean.setId(0);
                        contentBean.setName("不限");
                        natureList.getContent().add(0, contentBean);
                        HttpWorkLife();
                    }
                });
    }

    public void HttpWorkLife() {//获取工作经验列表
        OkGo.get(MyApplication.URL + "filter/experlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Deserialized the same way as the nature list, with the same "不限" entry,
                        // id 0, put in front.
                        experList = gson.fromJson(s, ExperList.class);
                        ExperList.ContentBean contentBean = new ExperList.ContentBean();
                        contentBean.setId(0);
                        contentBean.setName("不限");
                        experList.getContent().add(0, contentBean);
                        HttpWorkMoney();
                    }
                });
    }

    public void HttpWorkMoney() {//获取薪酬列表
        OkGo.get(MyApplication.URL + "common/salaryrangelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Salary ranges get the same "不限" entry at index 0, so moneyId "0" stays a
                        // valid choice.
                        workMoney = gson.fromJson(s, WorkMoney.class);
                        WorkMoney.ContentBean contentBean = new WorkMoney.ContentBean();
                        contentBean.setId(0);
                        contentBean.setName("不限");
                        workMoney.getContent().add(0, contentBean);
                        HttpPublishedList();
                    }
                });
    }

    public void HttpPublishedList() {//获取发布时间列表
        OkGo.get(MyApplication.URL + "filter/publishedlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        publishedList = gson.fromJson(s, PublishedList.class);
                        PublishedList.ContentBean contentBean = new PublishedList.ContentBean();
                        contentBean.setId(0);
                        contentBean.setName("不限");
                        publishedList.getContent().add(0, contentBean);
                        // The publish-time list is the last one loaded, so the filter bar is built
                        // only now.
                        addMyMethod();
                    }
                });
    }

    /**
     * Reads hotRegionList, so it needs the chain's first response. Region id and name are copied
     * as they are into one tab per entry, with "不限" first.
     */
    public FilterGroup getHotRegionList(String name, int type, int single_or_multi) {//地区
        FilterGroup tab = new FilterGroup();
        tab.setTab_group_name(name);//组的名字
        tab.setTab_group_type(type);//组的类型
        tab.setSingle_or_mutiply(single_or_multi);//组的操作类型（0，单选，1多选）
        List<BaseFilterTabBean> tab_list = new ArrayList<>();
        for (int i = 0; i < hotRegionList.getContent().size(); i++) {
            FilterTabBean tab_bean = new FilterTabBean();
            tab_bean.setTab_id(hotRegionList.getContent().get(i).getRegion_id());
            tab_bean.setTab_name(hotRegionList.getContent().get(i).getRegion_name());
            tab_list.add(tab_bean);
        }
        tab.setFilter_tab(tab_list);
        return tab;
    }

    /**
     * Builds one parent tab per requirement category, in the fixed order experience, salary,
     * publish time, nature. Each parent's children are that list's entries, with the integer id
     * turned into a string; for example, the added "不限" entry becomes id "0".
     */
    public FilterGroup getRequirement(String name, int type, int single_or_multi) {//要求（工作经验，薪酬待遇，发布时间，工作性质）
        FilterGroup tab = new FilterGroup();
        tab.setTab_group_name(name);//组的名字
        tab.setTab_group_type(type);//组的类型
        tab.setSingle_or_mutiply(single_or_multi);//组的操作类型（0，单选，1多选）
        List<BaseFilterTabBean> tab_list = new ArrayList<>();
        // Four passes match the four category lists. onPopTabSet tells the categories apart by
        // matching child names, not by these parent ids.
        for (int i = 0; i < 4; i++) {
            FilterTabBean tab_bean = new FilterTabBean();
            if (i == 0) {
                tab_bean.setTab_id("0");
                tab_bean.setTab_name("工作经验");
            } else if (i == 1) {
                tab_bean.setTab_id("1");
                tab_bean.setTab_name("薪酬待遇");
            } else if (i == 2) {
                tab_bean.setTab_id("2");
                tab_bean.setTab_name("发布时间");
            } else if (i == 3) {
                tab_bean.setTab_id("2");
                tab_bean.setTab_name("工作性质");
            }

            // Children keep the order of their option list, so "不限" is always the first child of
            // each category.
            List<FilterTabBean.ChildTabBean> child_list = new ArrayList<>();
            if (i == 0) {
                for (int a = 0; a < experList.getContent().size(); a++) {
                    FilterTabBean.ChildTabBean childTabBean = new FilterTabBean.ChildTabBean();
                    childTabBean.setTab_id(experList.getContent().get(a).getId() + "");
                    childTabBean.setTab_name(experList.getContent().get(a).getName());
                    child_list.add(childTabBean);
                }
            } else if (i == 1) {
                for (int a = 0; a < workMoney.getContent().size(); a++) {
                    FilterTabBean.ChildTabBean childTabBean = new FilterTabBean.ChildTabBean();
                    childTabBean.setTab_id(workMoney.getContent().get(a).getId() + "");
                    childTabBean.setTab_name(workMoney.getContent().get(a).getName());
                    child_list.add(childTabBean);
                }
            } else if (i == 2) {
                for (int a = 0; a < publishedList.getContent().size(); a++) {
                    FilterTabBean.ChildTabBean childTabBean = new FilterTabBean.ChildTabBean();
                    childTabBean.setTab_id(publishedList.getContent().get(a).getId() + "");
                    childTabBean.setTab_name(publishedList.getContent().get(a).getName());
                    child_list.add(childTabBean);
                }
            } else if (i == 3) {
                for (int a = 0; a < natureList.getContent().size(); a++) {
                    FilterTabBean.ChildTabBean childTabBean = new FilterTabBean.ChildTabBean();
                    childTabBean.setTab_id(natureList.getContent().get(a).getId() + "");
                    childTabBean.setTab_name(natureList.getContent().get(a).getName());
                    child_list.add(childTabBean);
                }
            }
            tab_bean.setTabs(child_list);
            tab_list.add(tab_bean);
        }
        tab.setFilter_tab(tab_list);
        return tab;
    }
}
