/*
 * Shows the courses of one category as swipeable tabs. It takes the category id and name from the
 * Intent, shows the name as the title, then asynchronously fetches the category's tab list. On a
 * response with a non-empty "content", it maps the body to CourseCatList, builds a fragment
 * adapter from that list, and binds it to the ViewPager and TabLayout. The tab strip is hidden
 * when there is at most one entry, and the pager stays empty until a usable response arrives.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CoursecatListAdapter;
import com.zenlazo.adroid.zenlazo.entity.CourseCatList;

import okhttp3.Call;
import okhttp3.Response;

public class CourseCatListActivity extends AppCompatActivity {
    private ImageView activity_course_cat_list_back;//返回
    /**
     * Despite the name this holds the category id, sent as the cat_id query parameter.
     */
    private String courseId; //分类Id
    private String courseName = ""; //分类名称
    private TextView activity_course_cat_list_title; //分类名称
    private TabLayout activity_course_cat_list_tab; //选项卡
    private ViewPager activity_course_cat_list_pager; //单页
    /**
     * Set only after a response whose content is neither null nor an empty string.
     */
    private CourseCatList courseCatList; //课程分类选项卡
    private CoursecatListAdapter coursecatListAdapter; //适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initView, which looks the views up by id.
        setContentView(R.layout.activity_course_cat_list);

        initView();

        //返回按钮点击事件
        activity_course_cat_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //初始化 、传值、赋值
    private void initView() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        activity_course_cat_list_back = (ImageView) findViewById(R.id.activity_course_cat_list_back);
        activity_course_cat_list_title = (TextView) findViewById(R.id.activity_course_cat_list_title);
        activity_course_cat_list_tab = (TabLayout) findViewById(R.id.activity_course_cat_list_tab);
        activity_course_cat_list_pager = (ViewPager) findViewById(R.id.activity_course_cat_list_pager);

        activity_course_cat_list_title.setText(courseName);
        // The request is asynchronous, so initView returns before any tab exists.
        HttpCourseCatList(courseId);
    }

    //课程分类选项卡
    private void HttpCourseCatList(String courseId) {
        // The id is appended to the query string as received from the Intent.
        OkGo.get(MyApplication.URL + "course/coursecatlist?cat_id=" + courseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson is used only to test for "content"; the same body is then
                        // mapped in full by Gson.
                        JSONObject jsonObject = JSON.parseObject(body);
                        Object object = jsonObject.get("content");
                        //判断如果返回数据有值，并且不是空字符串 转化javabean
                        if (object != null && !object.equals("")) {
                            courseCatList = gson.fromJson(body, CourseCatList.class);
                            //赋值
                            coursecatListAdapter = new CoursecatListAdapter(getSupportFragmentManager(), courseCatList.getContent());
                            activity_course_cat_list_pager.setAdapter(coursecatListAdapter);
                            // Tabs are linked after the adapter is set, so the TabLayout builds
                            // its tabs from that adapter's pages.
                            activity_course_cat_list_tab.setupWithViewPager(activity_course_cat_list_pager);
                            //如果返回长度小于等于1，选项卡不显示，隐藏
                            if (courseCatList.getContent().size() <= 1) {
                                activity_course_cat_list_tab.setVisibility(View.GONE);
                            } else {
                                activity_course_cat_list_tab.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
