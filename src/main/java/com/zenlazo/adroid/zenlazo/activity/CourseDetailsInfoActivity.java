/*
 * Course detail screen. It reads courseId from the Intent and builds three CourseDetailsFragment
 * pages behind tabs. It fetches course info to fill the title, a 16:9 cover, the price and the
 * purchase button, and sends a click-count increment. The fetched CourseInfo is shared state for
 * the purchase and share listeners, which do nothing until it has arrived. The video view and
 * cover live in public static fields: the video is paused in onPause and onStop, resumed in
 * onResume, and released in onDestroy, which also nulls both statics. onResume repeats the view
 * setup and the info fetch.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.VideoBaseActivity;
import com.zenlazo.adroid.zenlazo.adapter.CourseDetailsPagerAdapter;
import com.zenlazo.adroid.zenlazo.entity.CourseInfo;
import com.zenlazo.adroid.zenlazo.fragment.CourseDetailsFragment;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailsInfoActivity extends VideoBaseActivity<VideoView> {
    private ImageView activity_course_details_info_back;//返回
    private TextView activity_course_details_info_title;//课程标题
    /**
     * Static, so it is shared across instances and reachable without the activity; onDestroy
     * releases it and sets it to null.
     */
    public static VideoView activity_course_details_info_videoplayer;//视频播放
    private TabLayout activity_course_details_info_tabLayout;//选项卡
    private ViewPager activity_course_details_info_viewPager;//单项卡
    /**
     * Static as well; it is resized to screen width with a 16:9 height each time course info
     * arrives.
     */
    public static ImageView activity_course_details_info_cover;//封面图
    private TextView activity_course_details_info_share;//分享
    private TextView activity_course_details_info_money;//价格数值
    private LinearLayout activity_course_details_info_money_ly;//价格标签，点击购买
    private ImageView activity_course_details_info_title_share;//分享

    private CourseDetailsPagerAdapter pagerAdapter;//适配器
    /**
     * Null until the first usable info response; purchase and share return early while it is null.
     */
    private CourseInfo courseInfo;//课程内容
    private String courseId;//课程ID
    private OnekeyShare oks;//分享
    private List<Fragment> mFragments;//碎片
    /**
     * The length of this array fixes the number of pages, and each fragment gets its own title
     * plus the course id.
     */
    private String[] titles = {"课程简介", "课程目录", "老师介绍"};//选项卡标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_info);

        // initView must run first, since the click listeners below are attached to views it looks
        // up.
        initView();
        //课程点击数+1
        HttpCourseClickAdd();
        //监听返回按钮，如果被点击则退出当前界面
        activity_course_details_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //价格标签被点击，
        activity_course_details_info_money_ly.setOnClickListener(purchaseClickLis);
        //分享
        activity_course_details_info_share.setOnClickListener(shareClickLis);
        //分享
        activity_course_details_info_title_share.setOnClickListener(titleShareClickLis);

    }

    //价格标签的点击事件，跳转到购买结算界面
    //Intent界面切换,PurchaseSettlementActivity.class需要切换到的界面的类
    View.OnClickListener purchaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Intent is built before the check, but nothing is started while course info is
            // missing.
            Intent intent = new Intent(CourseDetailsInfoActivity.this, PurchaseSettlementActivity.class);
            if (courseInfo == null) {
                return;
            }
            // The course id travels to the settlement screen under the key goodsId.
            intent.putExtra("goodsId",courseInfo.getContent().getCourse_id());
            startActivity(intent);
        }
    };

    //分享
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text share button and the title share icon lead to the same showShare call.
            showShare();
        }
    };

    //分享
    View.OnClickListener titleShareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };

    private void initView() {
        //创建分享对象
        oks = new OnekeyShare();
        //获取课程ID
        courseId = getIntent().getStringExtra("courseId");

        activity_course_details_info_back = (ImageView) findViewById(R.id.activity_course_details_info_back);
        activity_course_details_info_title = (TextView) findViewById(R.id.activity_course_details_info_title);
        // Reassigns the static video field to this activity's view each time initView runs.
        activity_course_details_info_videoplayer = (VideoView) findViewById(R.id.activity_course_details_info_videoplayer);
        activity_course_details_info_tabLayout = (TabLayout) findViewById(R.id.activity_course_details_info_tabLayout);
        activity_course_details_info_viewPager = (ViewPager) findViewById(R.id.activity_course_details_info_viewPager);
        activity_course_details_info_cover = (ImageView) findViewById(R.id.activity_course_details_info_cover);
        activity_course_details_info_money = (TextView) findViewById(R.id.activity_course_details_info_money);
        activity_course_details_info_money_ly = (LinearLayout) findViewById(R.id.activity_course_details_info_money_ly);
        activity_course_details_info_share = (TextView) findViewById(R.id.activity_course_details_info_share);
        activity_course_details_info_title_share = (ImageView) findViewById(R.id.activity_course_details_info_title_share);

        //滚动标题
        activity_course_details_info_title.setSelected(true);

        //选项卡单页
        pagerAdapter = new CourseDetailsPagerAdapter(getSupportFragmentManager());
        //设置标题名称
        pagerAdapter.setTitles(titles);
        // A new fragment list and adapter are built on every call, replacing the pager's previous
        // adapter.
        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(CourseDetailsFragment.newInstance(titles[i], courseId));
        }
        //把碎片交给适配器
        pagerAdapter.setFragments(mFragments);
        //赋值给单页
        activity_course_details_info_viewPager.setAdapter(pagerAdapter);
        activity_course_details_info_tabLayout.setupWithViewPager(activity_course_details_info_viewPager);

        // Fetches course info here; onResume sends the same request again.
        HttpCourseInfo(courseId);
    }

    //课程详情信息
    private void HttpCourseInfo(String courseId) {
        // user_id and token come from stored preferences, and are sent blank when not stored.
        OkGo.get(MyApplication.URL + "course/courseinfo?user_id=" + PreferenceUtils.getPrefString(CourseDetailsInfoActivity.this, "user_id", "") + "&" +
                "token=" + PreferenceUtils.getPrefString(CourseDetailsInfoActivity.this, "token", "") + "&" +
                "course_id=" + courseId
        ).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                JSONObject jsonObject = JSON.parseObject(body);
                Object object = jsonObject.get("content");
                //判断如果返回数据有值，并且不是空字符串 转化javabean
                if (object != null && !object.equals("")) {
                    courseInfo = gson.fromJson(body, CourseInfo.class);
                    //赋给课程标题
                    activity_course_details_info_title.setText(courseInfo.getContent().getCourse_name());
                    //课程封面显示高度，数据从LayoutParams中获得，
                    ViewGroup.MarginLayoutParams lParams = new ViewGroup.MarginLayoutParams(activity_course_details_info_cover.getLayoutParams());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lParams);
                    //把宽度高度重新给定
                    int screenhWidth = MyApplication.screenWidths;
                    params.width = screenhWidth;
                    //按16:9的比例计算高度
                    params.height = screenhWidth / 16 * 9;
                    //设定新的参数
                    activity_course_details_info_cover.setLayoutParams(params);

                    //设置封面图
                    //默认显示
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            //加载等待动画背景
                            .showImageOnLoading(R.mipmap.zenlazo_four)
                            //加载出现异常时候显示的关图片
                            .showImageOnFail(R.mipmap.zenlazo_four)
                            //内存缓存
                            .cacheInMemory(true)
                            //sd卡缓存
                            .cacheOnDisk(true)
                            //图片色彩模式
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    // The same placeholder shows while loading and on failure, and the image is
                    // cached in memory and on disk.
                    ImageLoader.getInstance().displayImage(
                            courseInfo.getContent().getCover(),
                            activity_course_details_info_cover,
                            options
                    );
                    //给定价格数值
                    activity_course_details_info_money.setText("¥ " + String.valueOf(courseInfo.getContent().getCourse_price()));

                    //如果课程已经购买过则隐藏购买按钮，否则显示
                    if (courseInfo.getContent().getHas_buy()) {
                        activity_course_details_info_money_ly.setVisibility(View.GONE);
                    } else {
                        activity_course_details_info_money_ly.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    //onPause()做数据的释放，onResume()做数据的加载 跟周期相关
    //onPause方法执行在onStop()方法之前
    @Override
    protected void onPause() {
        // The null check matters because onDestroy sets the static field to null.
        super.onPause();
        //找到videoView这个控件的实例化，判断是否为空
        if (activity_course_details_info_videoplayer != null) {
            //暂停视频
            activity_course_details_info_videoplayer.pause();
        }
    }


    @Override
    protected void onStop() {
        // onStop pauses again after onPause has done so, without the null check.
        super.onStop();
        //暂停播放，播放器资源在onDestroy中释放
        activity_course_details_info_videoplayer.pause();
    }


    //回收界面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the static references are cleared, so the release still
        // reaches the view.
        activity_course_details_info_videoplayer.release();
        activity_course_details_info_videoplayer = null;
        activity_course_details_info_cover = null;
    }


    //使用VideoBaseActivity标配
    @Override
    public void onBackPressed() {
        //先防止横竖屏的切换，如果是false的时候系统调用Activity，按下系统返回键
        if (!activity_course_details_info_videoplayer.onBackPressed()) {
            // The activity's default back handling runs only when the player reports it did not
            // consume the key.
            super.onBackPressed();
        }
    }


    //课程点击数+1
    private void HttpCourseClickAdd() {
        // courseId must already be set, which onCreate ensures by calling initView first.
        OkGo.get(MyApplication.URL + "course/courseclickadd?course_id=" + courseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        JSONObject jsonObject = JSON.parseObject(body);
                        jsonObject.getInteger("error");
                    }
                });
    }

    //onResume()跟onPause()方法一一对应，onResume执行在onStart()之后，属于同级别
    @Override
    protected void onResume() {
        super.onResume();

        // initView runs again here. On the first start, onCreate and onResume both run it, so the
        // views and the pager setup are repeated.
        initView();

        // The info request is sent again here, on top of the one that initView has just sent.
        HttpCourseInfo(courseId);

        //前判断是否为空，videoView控件的实例化
        if (activity_course_details_info_videoplayer != null) {
            //播放视频
            activity_course_details_info_videoplayer.resume();
        }
    }


    /**
     * OnekeyShare是分享对象
     * */
    //分享获取分享参数，与分享类交互
    private void showShare() {
        // Sharing needs the fetched share title, link, text and image, so nothing opens before
        // course info arrives.
        if (courseInfo == null) {
            return;
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、qq空间、
        // 和QQ分享时设置
        oks.setTitle(courseInfo.getContent().getShare_title());
        // titleUrl标题的超链接，另外有此属性的平台有：臉書、Linkedln
        oks.setTitleUrl(courseInfo.getContent().getShare_url());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(courseInfo.getContent().getShare_desc());
        //mUrl是分享网页的超链接，分享至微信朋友圈时为网页的超链接，另有属性的平台有：QQ空间、QQ好友
        oks.setUrl(courseInfo.getContent().getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
        oks.setSiteUrl(courseInfo.getContent().getShare_url());
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段,微信朋友圈和微信收藏不支持
        oks.setImageUrl(courseInfo.getContent().getShare_img());
        //显示分享列表，并传递上下文
        oks.show(this);
    }

}
