/*
 * Displays the signed-in user's resume preview: profile header, body measurements, personal
 * strengths, work, project, education and award lists, uploaded works, videos and the view, follow
 * and share counts. onCreate binds the views and then starts five requests. HttpUser heads a chain
 * in which each success callback starts the next step: talent counts, data report, background
 * image, works, then videos. The four experience lists load in parallel with that chain, each on
 * its own. Every step after HttpUser reads the shared userInfo field, so none of them may be
 * called before HttpUser has stored it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MyPreviewVideoRecyclerAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MyPreviewWorksRecyclerAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MyProjectDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MySchoolDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MyWinningDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MyWorkDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeEducation;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeProject;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWinning;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWorkExepr;
import com.zenlazo.adroid.zenlazo.entity.MeUserThemeUrl;
import com.zenlazo.adroid.zenlazo.entity.MyWorkintention;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePort;
import com.zenlazo.adroid.zenlazo.entity.TalentsPhotoDetails;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserReport;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的简历的简历预览
 */

public class MyPreviewResumeActivity extends Activity {

    private MyWorkintention myWorkIntention;
    private TextView my_preview_Name;
    private TextView my_preview_seeNumber;
    private TextView my_preview_liveNumber;
    private TextView my_preview_shareNumber;
    private LinearLayout my_preview_body_ly;
    private TextView my_preview_BloodTypeNumber;
    private TextView my_preview_Numbers;
    private TextView my_preview_FigureNumber;
    private TextView my_preview_WeightNumbers;
    private TextView my_preview_LongHairNumber;
    private TextView my_preview_SkinColourNumbers;
    private TextView my_preview_BustNumber;
    private TextView my_preview_TheWaist;
    private TextView my_preview_Hipline;
    private TextView my_preview_ShoeSizeNumbers;
    private TextView my_preview_Meintroduce;

    private LinearLayout my_preview_work;
    private ListViewForScrollView my_preview_workLis;
    private MyWorkDetailsListAdapter listAdapter;
    /**
     * Parsed work-experience response; it is assigned only when the response's content is present
     * and not an empty string.
     */
    private MeEditResumeWorkExepr workExepr;

    private LinearLayout my_preview_projectExperience;
    private ListViewForScrollView my_preview_item_projectExperience;
    private MyProjectDetailsListAdapter projectAdapetr;
    private MeEditResumeProject resumeProject;

    private LinearLayout my_preview_educationExperience;
    private ListViewForScrollView my_preview_item_educationExperience;
    private MySchoolDetailsListAdapter mySchoolAdapter;
    private MeEditResumeEducation resumeEducation;

    private LinearLayout my_preview_awards;
    private ListViewForScrollView my_preview_winning;
    private MyWinningDetailsListAdapter winningAdapter;
    private MeEditResumeWinning resumeWinning;

    private ImageView my_preview_back;
    private ImageView my_recruit_shaile;

    private RecyclerView my_preview_works_recyclerview;
    private MyPreviewWorksRecyclerAdapter mAdapetr;

    private TalentsPhotoDetails talentsPhotoDetails;//作品
    private LinearLayout my_preview_body_works_ly;
    private TalentVideoList talentVideoList;//视频
    private ImageView my_preview_img_backgroud;

    /**
     * Profile of the signed-in user, stored by HttpUser's success callback. It is null until then,
     * which is why showShare checks it and why the chained requests are only started from
     * callbacks that run after it is set.
     */
    private UserInfo userInfo;

    private LinearLayout my_preview_body_video_ly;

    private RecyclerView my_preview_video_recyclerview;
    private MyPreviewVideoRecyclerAdapter videoAdapter;

    private MeUserThemeUrl themeUrl;
    private Yuanxing my_preview_imageRound;
    private TextView my_preview_name;

    private ImageView my_preview_gender;
    private TextView my_preview_occuotion;
    private TextView my_preview_sex;
    private TextView my_preview_city_name;
    private TextView my_preview_popularity_number;
    private TextView my_preview_collection_number;
    private TextView my_preview_share_number;

    /**
     * Per-talent click, follow and repost counts, stored by HttpTalentrePort before it fills the
     * three header counters.
     */
    private TalentrePort talentrePort;

    /**
     * Rows of the body-information block, one per measurement group. HttpUser hides each row on
     * its own when its value is missing or "0", inside the block that has_feature shows or hides
     * as a whole.
     */
    private LinearLayout my_preview_body1;
    private LinearLayout my_preview_body2;
    private LinearLayout my_preview_body3;
    private LinearLayout my_preview_body4;
    private LinearLayout my_preview_body5;
    private LinearLayout my_preview_body6;
    private LinearLayout my_preview_body7;
    private LinearLayout my_preview_body8;

    /**
     * Container for the personal-strengths text; HttpUser hides it when that text is an empty
     * string.
     */
    private LinearLayout my_preview_advantage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_preview_resume_activity);
        // init must come before the requests, because every callback writes into the view fields
        // that init looks up.
        init();

        // Only HttpUser starts the chained requests. The four list requests that follow do not
        // depend on it or on each other, so their responses can arrive in any order; each one
        // fills or hides only its own section.
        HttpUser();
        HttpUserWork();
        HttpUserProject();
        HttpUserEducation();
        HttpUserAward();


        // Both listeners are field initializers, so they already exist by the time onCreate
        // attaches them here.
        my_preview_back.setOnClickListener(backClickLis);
        my_recruit_shaile.setOnClickListener(shareClickLis);
    }


    private void init() {

        my_preview_Name = (TextView) findViewById(R.id.my_preview_Name);
        my_preview_seeNumber = (TextView) findViewById(R.id.my_preview_seeNumber);
        my_preview_liveNumber = (TextView) findViewById(R.id.my_preview_liveNumber);
        my_preview_shareNumber = (TextView) findViewById(R.id.my_preview_shareNumber);
        my_preview_body_ly = (LinearLayout) findViewById(R.id.my_preview_body_ly);
        my_preview_body1 = (LinearLayout) findViewById(R.id.my_preview_body1);
        my_preview_body2 = (LinearLayout) findViewById(R.id.my_preview_body2);
        my_preview_body3 = (LinearLayout) findViewById(R.id.my_preview_body3);
        my_preview_body4 = (LinearLayout) findViewById(R.id.my_preview_body4);
        my_preview_body5 = (LinearLayout) findViewById(R.id.my_preview_body5);
        my_preview_body6 = (LinearLayout) findViewById(R.id.my_preview_body6);
        my_preview_body7 = (LinearLayout) findViewById(R.id.my_preview_body7);
        my_preview_body8 = (LinearLayout) findViewById(R.id.my_preview_body8);
        my_preview_BloodTypeNumber = (TextView) findViewById(R.id.my_preview_BloodTypeNumber);
        my_preview_Numbers = (TextView) findViewById(R.id.my_preview_Numbers);
        my_preview_FigureNumber = (TextView) findViewById(R.id.my_preview_FigureNumber);
        my_preview_WeightNumbers = (TextView) findViewById(R.id.my_preview_WeightNumbers);
        my_preview_LongHairNumber = (TextView) findViewById(R.id.my_preview_LongHairNumber);
        my_preview_SkinColourNumbers = (TextView) findViewById(R.id.my_preview_SkinColourNumbers);
        my_preview_BustNumber = (TextView) findViewById(R.id.my_preview_BustNumber);
        my_preview_TheWaist = (TextView) findViewById(R.id.my_preview_TheWaist);
        my_preview_Hipline = (TextView) findViewById(R.id.my_preview_Hipline);
        my_preview_ShoeSizeNumbers = (TextView) findViewById(R.id.my_preview_ShoeSizeNumbers);
        my_preview_advantage = (LinearLayout) findViewById(R.id.my_preview_advantage);
        my_preview_Meintroduce = (TextView) findViewById(R.id.my_preview_Meintroduce);


        my_preview_work = (LinearLayout) findViewById(R.id.my_preview_work);
        my_preview_workLis = (ListViewForScrollView) findViewById(R.id.my_preview_workLis);

        my_preview_projectExperience = (LinearLayout) findViewById(R.id.my_preview_projectExperience);
        my_preview_item_projectExperience = (ListViewForScrollView) findViewById(R.id.my_preview_item_projectExperience);

        my_preview_educationExperience = (LinearLayout) findViewById(R.id.my_preview_educationExperience);
        my_preview_item_educationExperience = (ListViewForScrollView) findViewById(R.id.my_preview_item_educationExperience);

        my_preview_awards = (LinearLayout) findViewById(R.id.my_preview_awards);
        my_preview_winning = (ListViewForScrollView) findViewById(R.id.my_preview_winning);

        my_preview_back = (ImageView) findViewById(R.id.my_preview_back);

        my_recruit_shaile = (ImageView) findViewById(R.id.my_recruit_shaile);

        my_preview_works_recyclerview = (RecyclerView) findViewById(R.id.my_preview_works_recyclerview);
        my_preview_body_works_ly = (LinearLayout) findViewById(R.id.my_preview_body_works_ly);

        my_preview_img_backgroud = (ImageView) findViewById(R.id.my_preview_img_backgroud);

        my_preview_body_video_ly = (LinearLayout) findViewById(R.id.my_preview_body_video_ly);

        my_preview_video_recyclerview = (RecyclerView) findViewById(R.id.my_preview_video_recyclerview);
        my_preview_imageRound = (Yuanxing) findViewById(R.id.my_preview_imageRound);

        my_preview_name = (TextView) findViewById(R.id.my_preview_name);

        my_preview_gender = (ImageView) findViewById(R.id.my_preview_gender);
        my_preview_occuotion = (TextView) findViewById(R.id.my_preview_occuotion);
        my_preview_sex = (TextView) findViewById(R.id.my_preview_sex);
        my_preview_city_name = (TextView) findViewById(R.id.my_preview_city_name);

        my_preview_popularity_number = (TextView) findViewById(R.id.my_preview_popularity_number);
        my_preview_collection_number = (TextView) findViewById(R.id.my_preview_collection_number);
        my_preview_share_number = (TextView) findViewById(R.id.my_preview_share_number);

        //设置水平滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager can be
        // attached to only one RecyclerView at a time.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        my_preview_works_recyclerview.setLayoutManager(linearLayoutManager);
        //视频列表同样水平滑动
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        // With horizontal orientation, works and videos each scroll sideways in a single row
        // instead of stacking vertically.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        my_preview_video_recyclerview.setLayoutManager(linearLayoutManagers);

    }

    /**
     * Closes the preview when the header's back image is tapped, the same as the hardware back
     * key.
     */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Opens the share panel; nothing happens until the profile has loaded, because showShare
     * checks userInfo first.
     */
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };


    /**
     * 分享谁的简历
     */
    private void showShare() {
        // userInfo is null until HttpUser succeeds. A tap on share before that point, or after
        // that request failed, returns without showing anything.
        if (userInfo == null) {
            return;
        }

        //关闭sso授权
        OnekeyShare oks = new OnekeyShare();
        // Every share field below is taken from the profile's share_title, share_desc and
        // share_url. The site name is the app's own string resource, and the user's avatar is the
        // share image.
        oks.disableSSOWhenAuthorize();

// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(userInfo.getContent().getShare_title());
// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(userInfo.getContent().getShare_url());
// text是分享文本，所有平台都需要这个字段
        oks.setText(userInfo.getContent().getShare_desc());
//   url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(userInfo.getContent().getShare_url());
// site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(userInfo.getContent().getShare_url());
// 分享的图片使用头像
        oks.setImageUrl(userInfo.getContent().getAvatar());

// 启动分享GUI
        oks.show(this);
    }


    /**
     * post请求
     * 一个人才的  点击量，收藏量，分享量
     */

    public void HttpTalentrePort() {
        // Unlike most requests here, the id comes from the loaded profile and not from stored
        // preferences, so this method needs userInfo to be set and is only called at the end of
        // HttpUser's callback.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "talent/talentreport")
                .params("id", userInfo.getContent().getUser_id());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();
                // The whole response body is mapped onto TalentrePort, and its content object
                // supplies the three counters below.
                talentrePort = gson.fromJson(s, TalentrePort.class);


                // Wrapping a count in String.valueOf makes it display as text; passing a bare int
                // to TextView.setText would make it look up a string resource with that id. When
                // the three counters are filled, HttpDataReport is started as the next link of the
                // chain.
                my_preview_popularity_number.setText(String.valueOf(talentrePort.getContent().getClick_count()));

                my_preview_collection_number.setText(talentrePort.getContent().getFollow_count());

                my_preview_share_number.setText(String.valueOf(talentrePort.getContent().getRepost_count()));


                //触发后面的
                HttpDataReport();
            }
        });
    }

    /**
     * post请求
     * 数据中心( 所有统计) 的所有请求
     */
    private UserReport userReport;//数据统计

    /**
     * Second link of the chain. It fills the header's view, follow and share figures from the
     * user's data report and, unless the session has been rejected, goes on to the background
     * image.
     */
    public void HttpDataReport() {

        // The user id and token are read from preferences, with an empty string as the default
        // when either key has never been saved.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "member/userreport")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The body is parsed twice with fastjson to read message and error before Gson
                // maps the full object in the success branch.
                Object message = JSON.parseObject(s).get("message");
                // The response must include an error field: getInteger returns an Integer, and
                // unboxing a missing one into int throws.
                int error = JSON.parseObject(s).getInteger("error");
                // An error value of 1 is treated as a rejected session. The server's message is
                // shown, the login screen is opened and this screen is closed, so the remaining
                // chained requests are not started.
                if (error == 1) {
                    Toast.makeText(MyPreviewResumeActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyPreviewResumeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // In the success branch the three header figures are set straight from the
                    // report's content fields, and then HttpBackGroudImg continues the chain.
                    userReport = gson.fromJson(s, UserReport.class);
                    my_preview_seeNumber.setText(userReport.getContent().getCustomer_view());
                    my_preview_liveNumber.setText(userReport.getContent().getFollow_count());
                    my_preview_shareNumber.setText(userReport.getContent().getShare_count());

                    //触发后面的
                    HttpBackGroudImg();
                }

            }
        });

    }


    /**
     * http个人背景图请求
     * <p>
     * my_preview_img_backgroud
     */
    public void HttpBackGroudImg() {
        // Third link of the chain. The user id and token are concatenated into the query string as
        // stored, without URL encoding.
        OkGo.get(MyApplication.URL + "member/userthemeurl?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // A response whose content is missing or an empty string leaves the
                        // background at whatever the layout shows. In either case the works
                        // request is started after this if, so the chain carries on without a
                        // background image.
                        if (content != null && !content.equals("")) {


                            themeUrl = gson.fromJson(s, MeUserThemeUrl.class);


                            // The options show the same placeholder while the image loads and on
                            // failure. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4,
                            // so a 1080x1920 image takes about 4.1 MB instead of about 8.3 MB.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    // 设置图片下载期间显示的图片
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    // 设置下载的图片是否缓存在内存中
                                    .cacheInMemory(true)
                                    // 设置下载的图片是否缓存在SD卡中
                                    .cacheOnDisk(true)
                                    // 设置图片以如何的编码方式显示
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            // ImageLoader loads asynchronously and puts the result into the
                            // ImageView; the memory and disk caches set above let the image be
                            // reused on later visits without downloading it again.
                            ImageLoader.getInstance().displayImage(themeUrl.getContent().getTheme_url(), my_preview_img_backgroud, options);
                        }

                        //触发后面的
                        HttpTalentPhotoDetails(userInfo.getContent().getUser_id());


                    }
                });
    }


    /**
     * http获取个人信息
     */

    public void HttpUser() {
        // First link of the chain and the only writer of userInfo. It fills the profile header,
        // the body-information rows and the strengths text, and then starts HttpTalentrePort.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "member/userinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();
                // This callback has no error or content check, so every getter used below assumes
                // the response carries a content object with these fields.
                userInfo = gson.fromJson(s, UserInfo.class);

                // These are the same options as the background image: a placeholder during load
                // and on failure, memory and disk caching, and 16-bit RGB_565 pixels.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        // 设置图片下载期间显示的图片
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        // 设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                        .cacheOnDisk(true)
                        // 设置图片以如何的编码方式显示
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(userInfo.getContent().getAvatar(), my_preview_imageRound, options);


                // The user name fills two separate views, one in the top bar and one in the header
                // card.
                my_preview_Name.setText(userInfo.getContent().getUser_name());
                my_preview_name.setText(userInfo.getContent().getUser_name());
                my_preview_occuotion.setText(userInfo.getContent().getCat_name());
                my_preview_sex.setText(userInfo.getContent().getExper_name());
                my_preview_city_name.setText(userInfo.getContent().getCity_name());
                //1=男 2=女
                if (userInfo.getContent().getSex().equals("1")) {
                    my_preview_gender.setImageResource(R.mipmap.boy);
                }
                if (userInfo.getContent().getSex().equals("2")) {
                    my_preview_gender.setImageResource(R.mipmap.girl);
                }


                //判断是否显示身体信息
                if (userInfo.getContent().getHas_feature().equals("0")) {
                    // has_feature "0" hides the whole body-information block. Any other value
                    // shows it, and the rows inside are still checked one by one below.
                    my_preview_body_ly.setVisibility(View.GONE);
                } else {
                    my_preview_body_ly.setVisibility(View.VISIBLE);
                }

                //信息1  血型


                if (userInfo.getContent().getBlood_name() != null) {
                    // The blood-type text is only set when a name is present; the row is never
                    // hidden on the basis of this value.
                    my_preview_BloodTypeNumber.setText(userInfo.getContent().getBlood_name());
                }


                // Row 1, which holds blood type, is set to GONE in every case here, whatever value
                // was just written.
                my_preview_body1.setVisibility(View.GONE);

                //信息2  高度
                if (userInfo.getContent().getHeight().equals("0")) {
                    // Numeric fields come as strings, and "0" means no value. For example, height
                    // "0" hides row 2, while "175" is shown as given. getHeight must be non-null
                    // for equals to be called on it.
                    my_preview_body2.setVisibility(View.GONE);
                } else {
                    my_preview_Numbers.setText(userInfo.getContent().getHeight());
                }

                //信息3  身材
                if (userInfo.getContent().getFigure_name() != null) {
                    // The descriptive fields (figure, hairstyle, complexion) use null rather than
                    // "0" to mean no value, so a null name hides its row.
                    my_preview_FigureNumber.setText(userInfo.getContent().getFigure_name());
                } else {
                    my_preview_body3.setVisibility(View.GONE);
                }


                //信息4  体重
                if (userInfo.getContent().getWeight().equals("0")) {
                    // Weight follows the same rule as height: "0" hides row 4, and any other
                    // string is shown as received.
                    my_preview_body4.setVisibility(View.GONE);
                } else {
                    my_preview_WeightNumbers.setText(userInfo.getContent().getWeight());
                }

                //信息5  发型


                if (userInfo.getContent().getHairstyle_name() != null) {
                    // A null hairstyle name hides row 5; otherwise the name is shown as it came
                    // from the server.
                    my_preview_LongHairNumber.setText(userInfo.getContent().getHairstyle_name());
                } else {
                    my_preview_body5.setVisibility(View.GONE);
                }


                //信息6  肤色
                if (userInfo.getContent().getComplexion_name() != null) {
                    // A null complexion name hides row 6; otherwise it is shown as received.
                    my_preview_SkinColourNumbers.setText(userInfo.getContent().getComplexion_name());
                } else {
                    my_preview_body6.setVisibility(View.GONE);
                }


                //信息7  三围
                if (userInfo.getContent().getBust().equals("0") || userInfo.getContent().getWaist().equals("0") || userInfo.getContent().getHip().equals("0")) {
                    // The three measurements share one row, so a single "0" hides all of them.
                    // With bust "86", waist "0" and hip "90", row 7 is hidden and the bust and hip
                    // values are not shown.
                    my_preview_body7.setVisibility(View.GONE);
                } else {
                    my_preview_BustNumber.setText(userInfo.getContent().getBust());
                    my_preview_TheWaist.setText(userInfo.getContent().getWaist());
                    my_preview_Hipline.setText(userInfo.getContent().getHip());
                }

                //信息8  鞋
                if (userInfo.getContent().getShoes().equals("0")) {
                    // Shoe size follows the "0" rule, hiding row 8 when it is unset.
                    my_preview_body8.setVisibility(View.GONE);
                } else {
                    my_preview_ShoeSizeNumbers.setText(userInfo.getContent().getShoes());
                }


                //个人优势
                if (userInfo.getContent().getSuperior_html().equals("")) {
                    // Only an exact empty string hides the strengths container; otherwise the text
                    // is set as plain text on the TextView.
                    my_preview_advantage.setVisibility(View.GONE);
                } else {
                    my_preview_Meintroduce.setText(userInfo.getContent().getSuperior_html());
                }


                // userInfo is set by this point, so the next link, which sends the profile's user
                // id, can be started.
                HttpTalentrePort();


            }
        });
    }


    /**
     * http作品接口            作品有就显示
     */
    public void HttpTalentPhotoDetails(String userid) {
        // Fourth link of the chain. The talent id goes into the query string together with fixed
        // type and gid values.
        OkGo.get(MyApplication.URL + "talent/talentphotolist?id=" + userid + "&type=0&gid=0")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        // The works section is made visible only when content is present and not
                        // an empty string, and is hidden otherwise.
                        if (content != null && !content.equals("")) {

                            talentsPhotoDetails = gson.fromJson(s, TalentsPhotoDetails.class);

                            //绑定数据
                            mAdapetr = new MyPreviewWorksRecyclerAdapter(MyPreviewResumeActivity.this, talentsPhotoDetails.getContent());
                            // A new adapter is built around the parsed list each time this
                            // callback runs, replacing any adapter set before.
                            my_preview_works_recyclerview.setAdapter(mAdapetr);
                            my_preview_body_works_ly.setVisibility(View.VISIBLE);


                            //这个请求完就运行下个请求
                            HttpTalentVideoList(userInfo.getContent().getUser_id());
                        } else {
                            // The video request is started from both branches, so a user with no
                            // works still gets the video section filled or hidden.
                            my_preview_body_works_ly.setVisibility(View.GONE);


                            //这个请求完就运行下个请求
                            HttpTalentVideoList(userInfo.getContent().getUser_id());
                        }


                    }
                });
    }


    /**
     * http视频接口
     */

    public void HttpTalentVideoList(String userid) {


        // Last link of the chain. This request is keyed by the user id and token from preferences,
        // and it starts nothing after it.
        OkGo.get(MyApplication.URL + "video/videomanage?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        // When content is missing or an empty string, the video section is hidden;
                        // otherwise the adapter is set and the section is shown.
                        if (content != null && !content.equals("")) {
                            talentVideoList = gson.fromJson(s, TalentVideoList.class);
                            videoAdapter = new MyPreviewVideoRecyclerAdapter(MyPreviewResumeActivity.this, talentVideoList.getContent());
                            my_preview_video_recyclerview.setAdapter(videoAdapter);

                            my_preview_body_video_ly.setVisibility(View.VISIBLE);
                        } else {
                            my_preview_body_video_ly.setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * http获取个人工作经验
     */

    public void HttpUserWork() {
        // Loads work experience in parallel with the chain; it depends only on the stored user id
        // and token.
        OkGo.get(MyApplication.URL + "member/userworklist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // When content is present the list gets a fresh adapter. When it is
                        // missing or an empty string the whole work section is hidden, and no
                        // other callback ever shows it again.
                        if (content != null && !content.equals("")) {
                            workExepr = gson.fromJson(s, MeEditResumeWorkExepr.class);

                            listAdapter = new MyWorkDetailsListAdapter(MyPreviewResumeActivity.this, workExepr.getContent());

                            my_preview_workLis.setAdapter(listAdapter);
                        } else {

                            // Only the section's container is hidden; the ListViewForScrollView
                            // inside keeps whatever adapter it had.
                            my_preview_work.setVisibility(View.GONE);
                        }


                    }
                });
    }


    /**
     * http获取项目经验信息
     */

    public void HttpUserProject() {
        // Loads project experience on its own, following the same rule: present content fills the
        // list, and missing or empty content hides the section.
        OkGo.get(MyApplication.URL + "member/userprojectlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            resumeProject = gson.fromJson(s, MeEditResumeProject.class);
                            projectAdapetr = new MyProjectDetailsListAdapter(MyPreviewResumeActivity.this, resumeProject.getContent());
                            my_preview_item_projectExperience.setAdapter(projectAdapetr);
                        } else {
                            my_preview_projectExperience.setVisibility(View.GONE);

                        }


                    }
                });
    }


    /**
     * http获取教育经验信息
     */

    public void HttpUserEducation() {
        // Loads education history on its own, with the same present-or-hide rule for the section.
        OkGo.get(MyApplication.URL + "member/usereducationlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            resumeEducation = gson.fromJson(s, MeEditResumeEducation.class);
                            mySchoolAdapter = new MySchoolDetailsListAdapter(MyPreviewResumeActivity.this, resumeEducation.getContent());
                            my_preview_item_educationExperience.setAdapter(mySchoolAdapter);
                        } else {
                            my_preview_educationExperience.setVisibility(View.GONE);

                        }


                    }
                });
    }

    /**
     * http获取获奖经历信息
     */

    public void HttpUserAward() {
        // Loads awards on its own; missing or empty content hides the awards container.
        OkGo.get(MyApplication.URL + "member/userawardlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            resumeWinning = gson.fromJson(s, MeEditResumeWinning.class);
                            winningAdapter = new MyWinningDetailsListAdapter(MyPreviewResumeActivity.this, resumeWinning.getContent());
                            my_preview_winning.setAdapter(winningAdapter);
                        } else {
                            my_preview_awards.setVisibility(View.GONE);

                        }


                    }
                });
    }


    //返回键直接关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, closes the screen and is consumed.
        // Repeats from a held key and every other key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
