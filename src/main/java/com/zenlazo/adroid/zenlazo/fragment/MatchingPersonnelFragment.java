/*
 * Builds a screen that lists the current user's posted jobs as ViewPager tabs, with a PopTabView
 * filter bar above them and buttons for adding or searching positions. Setting up the views starts
 * two request paths. One loads the job list. The other is a chain of five lookups (region, nature,
 * sex, experience, degree), and the last of them fills the filter bar. A filter choice from the
 * bar updates the five id fields, rebuilds the compact filter string and reloads the jobs with it.
 * The add and release buttons run a two-step account check, customer info and then company info,
 * which decides which activity to open.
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
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.PersonnelTalentsSearchActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptLogoActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkAdministrationActivity;
import com.zenlazo.adroid.zenlazo.adapter.MyAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.ExperList;
import com.zenlazo.adroid.zenlazo.entity.HotRegionList;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.SexList;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself as the PopTabView listener, so each filter choice reaches onPopTabSet with
 * plain String ids.
 */
public class MatchingPersonnelFragment extends Fragment implements OnPopTabSetListener<String> {

    /**
     * Inflated once and kept for the fragment's life, so the listeners and loaded data survive
     * when the view is re-attached.
     */
    private View view;
    private ViewPager pager;
    private TabLayout tab;
    private MyAdapter mAdapter;
    private ImageView work_intention_add_img, matching_search;
    /**
     * Replaced by each successful job-list response that has non-empty content.
     */
    private UserJobList userJobList;
    /**
     * Set by HttpEnterpriseUser and read again in HttpCompanyRepresentativeWorks, so the second
     * request depends on the first having filled it.
     */
    private EnterpriseUser enterpriseUser;
    private CompanyInformation companyInformation;//公司信息
    private LinearLayout matching_fragment_no_rl;
    private Button matching_fragment_release;
    /**
     * Gets its filter items only after all five lookup lists have loaded, from addMyMethod at the
     * end of the request chain.
     */
    private PopTabView popTabView;
    /**
     * Lookup lists from the server. Each gets a "不限" entry inserted at index 0 with id 0, so every
     * filter offers a no-limit choice.
     */
    private HotRegionList hotRegionList;
    private SexList sexList;
    private ExperList experList;
    private ShowEducation showEducation;
    private NatureList natureList;
    /**
     * Compact filter key in the order sex, region, experience, education, nature, each id after
     * its letter. The all-zero default means no filter is set.
     */
    private String filter = "s0r0e0d0n0";
    /**
     * Each id starts at "0", which matches the "不限" entries prepended to the lookup lists.
     */
    private String sexId = "0";
    private String experId = "0";
    private String showEducationId = "0";
    private String natureId = "0";
    private String regionId = "0";

    /**
     * Returns the cached view when one exists. The listeners and initial requests are set up only
     * on the first inflation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false to inflate leaves attaching to the fragment manager, which adds the
        // returned view to its container.
        if (view == null) {
            view = inflater.inflate(R.layout.matching_personnel_fragment, container, false);
            initViews();
            work_intention_add_img.setOnClickListener(addClickLis);
            matching_search.setOnClickListener(personneSearchClickLis);
            matching_fragment_release.setOnClickListener(releaseWorkClickLis);
        }
        // A cached view may still be attached to the container of an earlier creation. It is
        // removed here because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    //人才搜索界面
    View.OnClickListener personneSearchClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the talent search screen with a plain start, so no result comes back to
            // onActivityResult.
            Intent intent = new Intent(getActivity(), PersonnelTalentsSearchActivity.class);
            startActivity(intent);
        }
    };
    //用户添加求职意向
    View.OnClickListener addClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Adding a job intention does not open a screen directly. It first runs the account
            // check, which picks the screen from the server's answer.
            HttpEnterpriseUser();
        }
    };

    //用户发布招聘信息
    View.OnClickListener releaseWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same entry point as the add icon, so both buttons lead to the same authorisation
            // flow.
            HttpEnterpriseUser();
        }
    };

    //获取用户职位列表
    public void HttpUserWorkIntention(final String filterd) {
        // The request sends only the stored user id. The filter string is not part of the URL; it
        // is handed to MyAdapter, which gets the chance to apply it per tab.
        OkGo.get(MyApplication.URL + "job/userjoblist?user_id="
                + PreferenceUtils.getPrefString(getActivity(), "user_id", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson reads the raw "content" field first, so an empty reply can be caught
                // before Gson maps the whole body.
                Object content = JSON.parseObject(s).get("content");
                // A missing content field, or one that is an empty string, counts as no jobs. The
                // tabs and pager are hidden and the empty-state layout with the release button is
                // shown.
                if (content == null || content.equals("")) {
                    tab.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                    matching_fragment_no_rl.setVisibility(View.VISIBLE);
                } else {
                    userJobList = gson.fromJson(s, UserJobList.class);
                    // A new adapter is built on each reload, so the tabs always reflect the latest
                    // list and the latest filter. The child fragment manager is used because the
                    // pages are nested inside this fragment.
                    mAdapter = new MyAdapter(getChildFragmentManager(), userJobList.getContent(), filterd);//视图适配器
                    pager.setAdapter(mAdapter);
                    // Tab titles come from the adapter, so the tabs are bound only after the
                    // adapter is set.
                    tab.setupWithViewPager(pager);
                    tab.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.VISIBLE);
                    matching_fragment_no_rl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run after inflation, because every lookup goes through the cached view.
     */
    private void initViews() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        tab = (TabLayout) view.findViewById(R.id.tab);
        work_intention_add_img = (ImageView) view.findViewById(R.id.work_intention_add_img);
        matching_search = (ImageView) view.findViewById(R.id.matching_search);
        matching_fragment_no_rl = (LinearLayout) view.findViewById(R.id.matching_fragment_no_rl);
        matching_fragment_release = (Button) view.findViewById(R.id.matching_fragment_release);
        popTabView = (PopTabView) view.findViewById(R.id.matching_fragment_poptabview);
        // Starts the lookup chain: region, then nature, sex, experience and degree, each requested
        // only after the previous one succeeds. If any of them fails, later requests never run and
        // the filter bar stays empty.
        HttpHotRegionList();
        HttpUserWorkIntention(filter);
    }

    //通过requestCode和resultCode判断
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call for WorkAdministrationActivity.
        // Result code 1 is the value that screen is expected to return after a change, and it
        // triggers a reload with the current filter.
        if (requestCode == 1 && resultCode == 1) {
            HttpUserWorkIntention(filter);
        }
    }

    //关闭添加求职意向之后界面刷新
    @Override
    public void onResume() {
        super.onResume();
        // A shared-preference flag is set to "1" when the add-intention screen closes. Any other
        // value, including the empty default, leaves the list alone.
        String workClose = PreferenceUtils.getPrefString(getActivity(), "work_close", "");
        if (workClose.equals("1")) {
            // The flag is cleared before reloading so that one close gives one refresh, not a
            // refresh on every later resume.
            PreferenceUtils.setPrefString(getActivity(), "work_close", "0");
            HttpUserWorkIntention(filter);
        }
    }

    //判断用户是否认证
    public void HttpEnterpriseUser() {
        // Sends the stored user id and token. Only a successful reply is handled, so a failed
        // request does nothing visible.
        OkGo.get(MyApplication.URL + "customer/customerinfo?user_id="
                + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token="
                + PreferenceUtils.getPrefString(getActivity(), "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // When content is missing or empty the user has no customer record and the click
                // ends silently.
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                } else {
                    enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                    // The company id from the customer record drives the second lookup. The
                    // decision on what to open waits until both replies are in.
                    HttpCompanyRepresentativeWorks(enterpriseUser.getContent().getCompany_id());
                }
            }
        });
    }

    //判断用户是否认证
    public void HttpCompanyRepresentativeWorks(String id) {
        // Fetches the company record for the given id, again with the stored user id and token.
        OkGo.get(MyApplication.URL + "company/companyinfo?user_id="
                + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "")
                + "&id=" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                } else {
                    companyInformation = gson.fromJson(s, CompanyInformation.class);
                    // The choice uses three inputs. An is_auth of "1" with a logo opens
                    // WorkAdministrationActivity for a result. An is_auth of "1" without a logo
                    // opens the logo prompt. Any other is_auth opens the general system prompt.
                    if (enterpriseUser.getContent().getIs_auth().equals("1")) {
                        if (enterpriseUser.getContent().getHas_logo()) {
                            Intent intent = new Intent(getActivity(), WorkAdministrationActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            // The company id is passed under the extra key "comanyId", spelled
                            // exactly that way, so the receiving screen must read that same key.
                            Intent intent = new Intent(getContext(), SystemPromptLogoActivity.class);
                            intent.putExtra("comanyId", enterpriseUser.getContent().getCompany_id().toString());
                            startActivity(intent);
                        }
                    } else {
                        // The prompt gets the user id, the company's admin user and the logo flag
                        // so it can explain what is still needed.
                        Intent intent = new Intent(getContext(), SystemPromptActivity.class);
                        intent.putExtra("user_id", enterpriseUser.getContent().getUser_id());
                        intent.putExtra("admin_user", companyInformation.getContent().getAdmin_user());
                        intent.putExtra("has_logo", enterpriseUser.getContent().getHas_logo());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //地区  性别  工作经验  最高教育  工作性质
    private void addMyMethod() {
        // Called only from the last link of the lookup chain, so all five lists are loaded by the
        // time the groups are built here.
        FilterGroup regionGroup = getHotRegionList("地区", 3, 1);
        FilterGroup requirementGroup = getRequirement("要求", 0, 1);
        // The listener and loaders are set before addFilterItem. Region becomes the first item and
        // the requirement group the second, and those indices are the positions 0 and 1 that
        // onPopTabSet branches on.
        popTabView.setOnPopTabSetListener(this)
                .setPopEntityLoader(new PopEntityLoaderImp())
                .setResultLoader(new ResultLoaderImp())
                .addFilterItem(regionGroup.getTab_group_name(), regionGroup.getFilter_tab(), regionGroup.getTab_group_type(),
                        regionGroup.getSingle_or_mutiply())
                .addFilterItem(requirementGroup.getTab_group_name(), requirementGroup.getFilter_tab(), requirementGroup.getTab_group_type(),
                        requirementGroup.getSingle_or_mutiply());
    }

    //标签筛选之地区全部
    public void HttpHotRegionList() {
        // First link of the lookup chain. Only success is handled, so a failed request leaves
        // hotRegionList null and stops the chain.
        OkGo.get(MyApplication.URL + "filter/hotregionlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                hotRegionList = gson.fromJson(s, HotRegionList.class);
                // The synthetic "不限" region with id "0" goes first, so choosing it sets regionId
                // back to the default value.
                HotRegionList.ContentBean bean = new HotRegionList.ContentBean();
                bean.setRegion_id("0");
                bean.setRegion_name("不限");
                hotRegionList.getContent().add(0, bean);
                // The next lookup starts only after this list is ready, which keeps the chain in
                // order.
                HttpNaturelist();
            }
        });
    }

    //地区筛选
    public FilterGroup getHotRegionList(String tabGroupName, int tabGroupType, int singleOrMutiply) {
        // Turns the region list into one flat group, one tab per region, with the region id as tab
        // id and its name as tab name, in list order including the leading "不限".
        FilterGroup group = new FilterGroup();
        group.setTab_group_name(tabGroupName);
        group.setTab_group_type(tabGroupType);
        group.setSingle_or_mutiply(singleOrMutiply);
        List<BaseFilterTabBean> lists = new ArrayList<>();
        //集合装载对象 返回
        for (int i = 0; i < hotRegionList.getContent().size(); i++) {
            // Each tab carries the region id as a String, and that id is handed back as ids in
            // onPopTabSet.
            FilterTabBean bean = new FilterTabBean();
            bean.setTab_id(hotRegionList.getContent().get(i).getRegion_id());
            bean.setTab_name(hotRegionList.getContent().get(i).getRegion_name());
            lists.add(bean);
        }
        group.setFilter_tab(lists);
        return group;
    }

    /**
     * Called by PopTabView with the group position and the chosen ids and names, each
     * comma-separated. A null text means the selection was cleared.
     */
    @Override
    public void onPopTabSet(int position, String key, String ids, String text) {
        // Requirement choices arrive as names, not as typed fields. Each name is therefore looked
        // up in all four lists to find which field its code belongs to.
        List<String> codes;
        List<String> names;
        if (position == 0) {
            if (text != null) {
                // The ids string is stored as given, so a choice of several regions keeps the
                // whole comma list inside the filter key.
                regionId = ids;
            } else {
                regionId = "0";
            }
        } else if (position == 1) {
            if (text != null) {
                // Spaces are stripped before splitting so that codes and names line up by index.
                // For example, ids "2, 5" and text "A, B" become ["2","5"] and ["A","B"].
                codes = Arrays.asList(ids.replace(" ", "").split(","));
                names = Arrays.asList(text.replace(" ", "").split(","));
                // Only one to four chosen names are handled. A larger selection changes no id but
                // still reloads with the ids already held. Fields whose list has no matching name
                // also keep their earlier value.
                if (names.size() == 1) {
                    //性别
                    for (int i = 0; i < sexList.getContent().size(); i++) {
                        // The loop checks every entry, so the last entry with a matching name
                        // wins. "不限" is in all four lists, so choosing it sets every field it is
                        // paired with.
                        if (names.get(0).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(0);
                        }
                    }
                    //工作经验
                    for (int i = 0; i < experList.getContent().size(); i++) {
                        if (names.get(0).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(0);
                        }
                    }
                    //学历
                    for (int i = 0; i < showEducation.getContent().size(); i++) {
                        if (names.get(0).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(0);
                        }
                    }
                    //工作性质
                    for (int i = 0; i < natureList.getContent().size(); i++) {
                        if (names.get(0).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(0);
                        }
                    }
                } else if (names.size() == 2) {
                    //性别
                    for (int i = 0; i < sexList.getContent().size(); i++) {
                        // For each list entry only the first matching name is applied because of
                        // the else-if chain. Example: names ["A","B"], codes ["3","7"]; an entry
                        // named "B" sets sexId to "7" and an entry named "A" sets it to "3".
                        if (names.get(0).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(0);
                        } else if (names.get(1).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(1);
                        }
                    }
                    //工作经验
                    for (int i = 0; i < experList.getContent().size(); i++) {
                        if (names.get(0).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(0);
                        } else if (names.get(1).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(1);
                        }
                    }
                    //学历
                    for (int i = 0; i < showEducation.getContent().size(); i++) {
                        if (names.get(0).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(0);
                        } else if (names.get(1).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(1);
                        }
                    }
                    //工作性质
                    for (int i = 0; i < natureList.getContent().size(); i++) {
                        if (names.get(0).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(0);
                        } else if (names.get(1).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(1);
                        }
                    }
                } else if (names.size() == 3) {
                    //性别
                    for (int i = 0; i < sexList.getContent().size(); i++) {
                        // Same lookup as the two-name case, extended to a third name and code at
                        // index 2.
                        if (names.get(0).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(0);
                        } else if (names.get(1).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(1);
                        } else if (names.get(2).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(2);
                        }
                    }
                    //工作经验
                    for (int i = 0; i < experList.getContent().size(); i++) {
                        if (names.get(0).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(0);
                        } else if (names.get(1).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(1);
                        } else if (names.get(2).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(2);
                        }
                    }
                    //学历
                    for (int i = 0; i < showEducation.getContent().size(); i++) {
                        if (names.get(0).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(0);
                        } else if (names.get(1).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(1);
                        } else if (names.get(2).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(2);
                        }
                    }
                    //工作性质
                    for (int i = 0; i < natureList.getContent().size(); i++) {
                        if (names.get(0).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(0);
                        } else if (names.get(1).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(1);
                        } else if (names.get(2).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(2);
                        }
                    }
                } else if (names.size() == 4) {
                    //性别
                    for (int i = 0; i < sexList.getContent().size(); i++) {
                        // Same lookup extended to four names, one for each of the four requirement
                        // categories.
                        if (names.get(0).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(0);
                        } else if (names.get(1).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(1);
                        } else if (names.get(2).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(2);
                        } else if (names.get(3).equals(sexList.getContent().get(i).getName())) {
                            sexId = codes.get(3);
                        }
                    }
                    //工作经验
                    for (int i = 0; i < experList.getContent().size(); i++) {
                        if (names.get(0).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(0);
                        } else if (names.get(1).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(1);
                        } else if (names.get(2).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(2);
                        } else if (names.get(3).equals(experList.getContent().get(i).getName())) {
                            experId = codes.get(3);
                        }
                    }
                    //学历
                    for (int i = 0; i < showEducation.getContent().size(); i++) {
                        if (names.get(0).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(0);
                        } else if (names.get(1).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(1);
                        } else if (names.get(2).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(2);
                        } else if (names.get(3).equals(showEducation.getContent().get(i).getName())) {
                            showEducationId = codes.get(3);
                        }
                    }
                    //工作性质
                    for (int i = 0; i < natureList.getContent().size(); i++) {
                        if (names.get(0).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(0);
                        } else if (names.get(1).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(1);
                        } else if (names.get(2).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(2);
                        } else if (names.get(3).equals(natureList.getContent().get(i).getName())) {
                            natureId = codes.get(3);
                        }
                    }
                }
            } else {
                // A cleared requirement selection resets all four requirement ids to "0". regionId
                // is left unchanged.
                sexId = "0";
                experId = "0";
                showEducationId = "0";
                natureId = "0";
            }
        }
        // Example: sex "1", region "0", experience "2", education "0", nature "3" give
        // "s1r0e2d0n3". Region choices made with position 0 end up in the same key.
        filter = "s" + sexId + "r" + regionId + "e" + experId + "d" + showEducationId + "n" + natureId;
        // Every filter change reloads the job list and builds a new adapter that carries the new
        // key.
        HttpUserWorkIntention(filter);
    }

    //工作性质
    public void HttpNaturelist() {
        // Second link of the chain, started only by the region callback.
        OkGo.get(MyApplication.URL + "common/naturelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                natureList = gson.fromJson(s, NatureList.class);
                // The Integer id 0 becomes the string "0" in getRequirement, matching the "0"
                // defaults of the id fields.
                NatureList.ContentBean bean = new NatureList.ContentBean();
                bean.setId(0);
                bean.setName("不限");
                natureList.getContent().add(0, bean);
                // Sex comes after nature, so the chain order differs from the order of the tabs
                // built in getRequirement.
                HttpSexList();
            }
        });
    }

    //性别
    public void HttpSexList() {
        OkGo.get(MyApplication.URL + "common/sexlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                sexList = gson.fromJson(s, SexList.class);
                SexList.ContentBean bean = new SexList.ContentBean();
                bean.setId(0);
                bean.setName("不限");
                sexList.getContent().add(0, bean);
                // Passes on to the experience lookup only after the sex list has been set.
                HttpWorkLife();
            }
        });
    }

    //工作经验
    public void HttpWorkLife() {
        OkGo.get(MyApplication.URL + "filter/experlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                experList = gson.fromJson(s, ExperList.class);
                ExperList.ContentBean bean = new ExperList.ContentBean();
                bean.setId(0);
                bean.setName("不限");
                experList.getContent().add(0, bean);
                // The degree lookup, despite its method name, is the last request of the chain.
                HttpWorkMoney();
            }
        });
    }

    //最高学历
    public void HttpWorkMoney() {
        OkGo.get(MyApplication.URL + "common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                showEducation = gson.fromJson(s, ShowEducation.class);
                ShowEducation.ContentBean bean = new ShowEducation.ContentBean();
                bean.setId(0);
                bean.setName("不限");
                showEducation.getContent().add(0, bean);
                // All five lists are now set, so the filter bar can be built safely from this
                // callback.
                addMyMethod();
            }
        });
    }

    //要求
    public FilterGroup getRequirement(String tabGroupName, int tabGroupType, int singleOrMutiply) {
        // Builds one group of four parent tabs in fixed order: sex, experience, education, nature.
        // Each parent holds one child tab per entry of its lookup list, including the leading
        // "不限".
        FilterGroup group = new FilterGroup();
        group.setTab_group_name(tabGroupName);
        group.setTab_group_type(tabGroupType);
        group.setSingle_or_mutiply(singleOrMutiply);
        List<BaseFilterTabBean> lists = new ArrayList<>();
        // The loop index decides both the parent tab's label and which list supplies its children,
        // so reordering one branch means reordering the other to match.
        for (int tabIndex = 0; tabIndex < 4; tabIndex++) {
            FilterTabBean bean = new FilterTabBean();
            if (tabIndex == 0) {
                bean.setTab_id("0");
                bean.setTab_name("性别");
            } else if (tabIndex == 1) {
                bean.setTab_id("1");
                bean.setTab_name("工作经验");
            } else if (tabIndex == 2) {
                bean.setTab_id("2");
                bean.setTab_name("学历");
            } else if (tabIndex == 3) {
                bean.setTab_id("2");
                bean.setTab_name("工作性质");
            }
            // Children are collected in list order, so "不限" with id 0 is always the first choice
            // under each parent.
            List<FilterTabBean.ChildTabBean> childTabBeanList = new ArrayList<>();
            if (tabIndex == 0) {
                for (int i = 0; i < sexList.getContent().size(); i++) {
                    FilterTabBean.ChildTabBean childTab = new FilterTabBean.ChildTabBean();
                    // Child tab ids are the numeric ids turned into strings, and these come back
                    // through ids in onPopTabSet.
                    childTab.setTab_id(String.valueOf(sexList.getContent().get(i).getId()));
                    childTab.setTab_name(sexList.getContent().get(i).getName());
                    childTabBeanList.add(childTab);
                }
            } else if (tabIndex == 1) {
                for (int i = 0; i < experList.getContent().size(); i++) {
                    FilterTabBean.ChildTabBean childTab = new FilterTabBean.ChildTabBean();
                    childTab.setTab_id(String.valueOf(experList.getContent().get(i).getId()));
                    childTab.setTab_name(experList.getContent().get(i).getName());
                    childTabBeanList.add(childTab);
                }
            } else if (tabIndex == 2) {
                for (int i = 0; i < showEducation.getContent().size(); i++) {
                    FilterTabBean.ChildTabBean childTab = new FilterTabBean.ChildTabBean();
                    childTab.setTab_id(String.valueOf(showEducation.getContent().get(i).getId()));
                    childTab.setTab_name(showEducation.getContent().get(i).getName());
                    childTabBeanList.add(childTab);
                }
            } else if (tabIndex == 3) {
                for (int i = 0; i < natureList.getContent().size(); i++) {
                    FilterTabBean.ChildTabBean childTab = new FilterTabBean.ChildTabBean();
                    childTab.setTab_id(String.valueOf(natureList.getContent().get(i).getId()));
                    childTab.setTab_name(natureList.getContent().get(i).getName());
                    childTabBeanList.add(childTab);
                }
            }
            // The child list is attached before the parent is added, so every parent reaches
            // PopTabView with its choices already filled.
            bean.setTabs(childTabBeanList);
            lists.add(bean);
        }
        group.setFilter_tab(lists);
        return group;
    }
}
