/*
 * Hosts a tab strip and pager of article categories loaded from the category-list endpoint, plus
 * buttons that open the notice and article-search screens. onCreateView inflates the layout only
 * once and keeps it in view, so later calls reuse the same hierarchy after detaching it from its
 * old parent. initView finds the widgets and starts the category request. A response with
 * non-empty content is parsed into ArticlecatList, wrapped in a ConsultationAdapter built on the
 * child fragment manager, and bound to the tabs. The tabs and pager then show and the no-network
 * image hides, and tapping that image repeats the request.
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
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ArticleSearchActivity;
import com.zenlazo.adroid.zenlazo.activity.NoticeActivity;
import com.zenlazo.adroid.zenlazo.adapter.ConsultationAdapter;
import com.zenlazo.adroid.zenlazo.entity.ArticlecatList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConsultationFragment extends Fragment {

    /**
     * Root view kept across onCreateView calls, so the tabs and pager are built only once per
     * fragment instance.
     */
    private View view;
    private TabLayout consultation_fragment_intention_tab;
    private ViewPager consultation_fragment_intention_pager;
    private ConsultationAdapter consultationAdapter;

    private ImageView article_view_no;
    private ArticlecatList articleCatList;
    private ImageView article_view_notice;
    private ImageView article_view_search;

    public ConsultationFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are wired only on the first inflate, after initView has assigned the image
        // fields they are set on.
        if (view == null) {
            view = inflater.inflate(R.layout.consultation_fragment, container,false);
            initView();
            article_view_notice.setOnClickListener(noticeClickLis);
            article_view_search.setOnClickListener (searchClickLis);
            article_view_no.setOnClickListener(noInternetRefreshClickLis);

        }
        // The kept view may still belong to the previous container. Adding a child that already
        // has a parent throws IllegalStateException, so it is removed first.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        return view;
    }

    private void initView() {
        consultation_fragment_intention_tab = (TabLayout)view.findViewById(R.id.consultation_fragment_intention_tab);
        consultation_fragment_intention_pager = (ViewPager)view.findViewById(R.id.consultation_fragment_intention_pager);
        article_view_no = view.findViewById(R.id.article_view_no);
        article_view_notice = view.findViewById (R.id.article_view_notice);
        article_view_search = view.findViewById (R.id.article_view_search);
        HttpArticlecatList();
    }

    public void  HttpArticlecatList(){
        // Always asks for the fixed cat_id=0 list.
        OkGo.<String>get (MyApplication.URL+"article/articlecatlist?cat_id=0")
                .execute (new StringCallback () {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson ();
                        Object obj = JSON.parseObject (s).get ("content");
                        // On missing or empty content nothing changes: the tabs, pager and
                        // no-network image keep their current visibility.
                        if (obj != null&&!obj.equals ("")){

                            articleCatList = gson.fromJson (s, ArticlecatList.class);
                            // The category pages are fragments nested in this one, so they go
                            // through this fragment's child manager.
                            consultationAdapter = new ConsultationAdapter (getChildFragmentManager(),articleCatList.getContent());

                            consultation_fragment_intention_pager.setAdapter(consultationAdapter);
                            // setupWithViewPager creates one tab per adapter page, titled from the
                            // adapter's page titles.
                            consultation_fragment_intention_tab.setupWithViewPager(consultation_fragment_intention_pager);
                            consultation_fragment_intention_tab.setVisibility(View.VISIBLE);
                            consultation_fragment_intention_pager.setVisibility(View.VISIBLE);
                            article_view_no.setVisibility(View.GONE);
                            

                        }
                    }
                });
    }

    /**
     * Each tap sends a fresh request, and a successful one installs a new adapter.
     */
    View.OnClickListener noInternetRefreshClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpArticlecatList();
        }
    };
    View.OnClickListener noticeClickLis = new View.OnClickListener () {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent (getActivity(),NoticeActivity.class);
            startActivity (intent);
        }
    };
    View.OnClickListener searchClickLis = new View.OnClickListener () {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent (getActivity(),ArticleSearchActivity.class);
            startActivity (intent);
        }
    };
}
