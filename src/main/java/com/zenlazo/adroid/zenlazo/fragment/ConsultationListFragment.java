/*
 * Renders one category page of articles: a carousel of focus images above a list of recommended
 * articles for the category id passed in the arguments. onCreateView inflates the layout and
 * starts the banner request. onViewCreated then reads the category id and finds the widgets the
 * callbacks write to. The banner callback fills the carousel with image URLs and only then
 * requests the recommended list, so the list loads only after a banner response with content. That
 * list response goes as a raw fastjson array to WorkFragmentListViewAdapter, and the scroll view
 * holding both is made visible.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.recker.flybanner.FlyBanner;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkFragmentListViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.Carousel;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * 资讯列表
 */
public class ConsultationListFragment extends Fragment {

    /**
     * Argument key under which newInstance stores its second parameter.
     */
    private static final String KEY = "EXTRA";

    public ConsultationListFragment() {
        // Required empty public constructor
    }

    /**
     * classId is stored under "classId", read into catId in onViewCreated and sent as cat_id for
     * the recommended list.
     */
    public static ConsultationListFragment newInstance(String classId,String EXTRA){
        Bundle bundle = new Bundle();
        bundle.putString("classId",classId);
        bundle.putString(KEY,EXTRA);
        ConsultationListFragment fragmentTab = new ConsultationListFragment();
        fragmentTab.setArguments(bundle);

        return fragmentTab;
    }

    private FlyBanner banner;
    private List<String> data;
    private Carousel carousel;
    private ListViewForScrollView consultation_fragment_list;
    private WorkFragmentListViewAdapter workFragmentListViewAdapter;
    private JSONArray jsonArray;
    private String catId;
    private ScrollView consultation_scrollview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // No container means no view; the framework then skips onViewCreated and no widgets are
        // looked up.
        if (container == null) {
            return null;
        }
        arguments.getString(KEY);
        View view =inflater.inflate(R.layout.consultation_list_fragment, container, false);
        //咨询列表轮播图
        HttpBanner();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //找轮播图
        catId = getArguments().getString("classId");
        banner = view.findViewById(R.id.banner);
        //找控件
        consultation_fragment_list = view.findViewById (R.id.consultation_fragment_list);
        consultation_scrollview = view.findViewById (R.id.consultation_scrollview);
    }

    public void HttpBanner(){
        OkGo.<String>get(MyApplication.URL+"common/focuslist?code=article")//资讯列表轮播图
                .execute (new StringCallback () {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson ();
                        Object obj = JSON.parseObject (s).get ("content");
                        if (obj != null&&!obj.equals ("")){
                            carousel = gson.fromJson (s, Carousel.class);
                            data = new ArrayList<>();
                            // Example: content with three entries gives three image URLs, in the
                            // order the server sent them.
                            for (int i=0;i<carousel.getContent ().size ();i++){
                                data.add (carousel.getContent ().get (i).getImg_url ());
                            }
                            banner.setImagesUrl(data);
                            banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {//设置监听
                                @Override
                                public void onItemClick(int position) {
                                }
                            });

                            //推荐资讯列表
                            HttpRecommendgroupList(catId);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the default handling runs; nothing retries and no error is shown.
                        super.onError (call, response, e);

                    }
                });
    }

    public void HttpRecommendgroupList(String id){
        // type=best and nums=5 are fixed, and the category id is appended to the query as given.
        OkGo.<String>get (MyApplication.URL+"article/recommendgrouplist?type=best&nums=5&cat_id="+id)
                .execute (new StringCallback () {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSONObject.parseObject (s);
                         // The array is passed on as is, without mapping it to an entity class.
                         jsonArray = jsonObject.getJSONArray("content");
                        workFragmentListViewAdapter = new WorkFragmentListViewAdapter (getActivity(),jsonArray);
                        consultation_fragment_list.setAdapter (workFragmentListViewAdapter);
                        // Shown only after the list adapter is set, so the banner and list appear
                        // together.
                        consultation_scrollview.setVisibility (View.VISIBLE);
                    }
                });
    }


}
