/*
 * Shows one company video with like, share and apply actions, then fills the page through a chain
 * of network requests in which each success callback starts the next. The order is like-state
 * check, video details, company profile, recommended videos, and finally a play-count report. A
 * missing or empty content value stops the chain at the details or profile step. The current video
 * id and the review status from the launching intent are shared by every step. Tapping a
 * recommended video reruns the same chain for its id inside this activity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CompanyVideoDetailsGridAdapter;
import com.zenlazo.adroid.zenlazo.entity.ArticleDiggCheck;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoInfo;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.VideoClickAdd;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyHomePage;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;
import com.zenlazo.adroid.zenlazo.view.MyGridView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyVideoDetailsActivity extends CompatHomeKeyActivity {

    private ImageView company_video_details_back;//返回
    private ImageView company_video_details_share;//分享
    private ImageView company_video_details_fabulous;//点赞
    private NiceVideoPlayer company_video_details_videoplayer;//视频播放
    private MyGridView company_video_details_hot_grid;//推荐列表
    private ScrollView company_video_data_scrollView;
    private Yuanxing company_video_detail_avatar;//用户头像
    /**
     * Like state of the current video: 0 means not liked, so a tap sends an add request; 1 means
     * liked, so a tap sends a delete. It is set only from server replies, never directly on tap.
     */
    private int fabulousId = 0;
    /**
     * Id of the video on screen. It is set from the intent extra and replaced when a recommended
     * item is tapped, so callbacks that read the field see the latest selection.
     */
    private String videoId;
    private OnekeyShare oks;
    /**
     * Review status from the intent. "2" and "4" hide the like button, owner block and
     * recommendations and block sharing. "3" shows them and allows sharing. Any other value leaves
     * the layout defaults and makes the share button do nothing.
     */
    private String status;
    private TextView company_video_detail_name;//用户名
    private TextView company_video_detail_industry_name;//行业
    private TextView company_video_detail_city;//所在地
    private TextView company_video_detail_work_experience;//企业类型
    private TextView company_video_detail_education;//企业规模
    private TextView company_video_detail_resume;//职位
    private TextView company_video_details_page_title;//标题
    private TextView company_video_detail_fabulous_nums;//点赞数量
    private TextView company_video_detail_title;//视频标题
    private TextView company_video_details_play_nums;//视频播放量
    private TextView company_video_detail_release_time;//视频发布时间
    /**
     * Shared by the add, delete and check callbacks, and each overwrites it with its own reply, so
     * it holds whichever reply arrived last.
     */
    private ArticleDiggCheck articleDiggCheck;
    /**
     * Null until a details reply with non-empty content arrives. The apply, like and share paths
     * return early while it is null, so taps before loading are ignored.
     */
    private CompanyVideoInfo companyVideoInfo;
    private TalentrePostAdd talentrePostAdd;
    private VideoClickAdd videoClickAdd;
    /**
     * Backs the grid: item click positions index into its content, so it must stay the list given
     * to the adapter in the same callback.
     */
    private CompanyVideoList companyVideoList;
    private WorkCompanyHomePage workCompanyHomePage;
    private RelativeLayout company_video_detail_user_el;//用户信息块
    private LinearLayout company_video_detail_hot_video_ly;//推荐视频
    private CompanyVideoDetailsGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_video_details_activity);
        // initView must run before the first request because it assigns videoId from the intent;
        // without it the check would be sent with a null id.
        initView();
        HttpVideoDiggCheck(videoId);
        // Listeners are attached while the chain is still loading. The handlers that need loaded
        // data check for it first, and the grid has no items until the recommend reply sets its
        // adapter.
        company_video_details_fabulous.setOnClickListener(fabulousClickLis);//点赞
        company_video_detail_resume.setOnClickListener(resumeClickLis);//点击投递
        company_video_details_hot_grid.setOnItemClickListener(bestClickLis);//推荐列表
        company_video_details_back.setOnClickListener(backClickLis);//返回
        company_video_details_share.setOnClickListener(shareClickLis);//分享
    }

    private void initView() {
        // Both extras are read as strings. status is compared with equals just below, so the
        // launching intent must supply it.
        videoId = getIntent().getStringExtra("videoId");
        status = getIntent().getStringExtra("status");
        company_video_details_back = (ImageView) findViewById(R.id.company_video_details_back);//返回
        company_video_details_share = (ImageView) findViewById(R.id.company_video_details_share);//分享
        company_video_details_fabulous = (ImageView) findViewById(R.id.company_video_details_fabulous);//点赞
        company_video_details_videoplayer = (NiceVideoPlayer) findViewById(R.id.company_video_details_videoplayer);//视频播放
        company_video_details_play_nums = (TextView) findViewById(R.id.company_video_details_play_nums);//播放量
        company_video_detail_fabulous_nums = (TextView) findViewById(R.id.company_video_detail_fabulous_nums);//点赞数量
        company_video_detail_release_time = (TextView) findViewById(R.id.company_video_detail_release_time);//发布时间
        company_video_detail_title = (TextView) findViewById(R.id.company_video_detail_title);//视频标题
        company_video_detail_avatar = (Yuanxing) findViewById(R.id.company_video_detail_avatar);//用户头像
        company_video_detail_name = (TextView) findViewById(R.id.company_video_detail_name);//用户名
        company_video_detail_city = (TextView) findViewById(R.id.company_video_detail_city);//所在地
        company_video_detail_work_experience = (TextView) findViewById(R.id.company_video_detail_work_experience);//企业类型
        company_video_detail_education = (TextView) findViewById(R.id.company_video_detail_education);//企业规模
        company_video_detail_resume = (TextView) findViewById(R.id.company_video_detail_resume);//投递简历
        company_video_details_hot_grid = (MyGridView) findViewById(R.id.company_video_details_hot_grid);//推荐列表
        company_video_data_scrollView = (ScrollView) findViewById(R.id.company_video_data_scrollView);
        company_video_details_page_title = (TextView) findViewById(R.id.company_video_details_page_title);//标题
        company_video_detail_user_el = (RelativeLayout) findViewById(R.id.company_video_detail_user_el);//用户信息块
        company_video_detail_hot_video_ly = (LinearLayout) findViewById(R.id.company_video_detail_hot_video_ly);//推荐视频
        company_video_detail_industry_name = (TextView) findViewById(R.id.company_video_detail_industry_name);//行业
        // 审核中或未通过审核时隐藏点赞、用户信息和推荐视频
        if (status.equals("2") || status.equals("4")) {
            company_video_details_fabulous.setVisibility(View.GONE);
            company_video_detail_user_el.setVisibility(View.GONE);
            company_video_detail_hot_video_ly.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            company_video_details_fabulous.setVisibility(View.VISIBLE);
            company_video_detail_user_el.setVisibility(View.VISIBLE);
            company_video_detail_hot_video_ly.setVisibility(View.VISIBLE);
        }
    }

    //返回
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //投递简历
    View.OnClickListener resumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (companyVideoInfo == null) return;
            // Stop playback before leaving so the stream does not keep playing behind the job
            // screen.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            Intent workCompanyJob = new Intent(CompanyVideoDetailsActivity.this, WorkCompanyJobActivity.class);
            // The company id is handed over through the "company_id" preference rather than an
            // intent extra. It is written before startActivity so it is in place when the next
            // screen opens.
            PreferenceUtils.setPrefString(CompanyVideoDetailsActivity.this, "company_id", companyVideoInfo.getContent().getCompany_id());//企业id
            startActivity(workCompanyJob);
        }
    };
    //点赞
    View.OnClickListener fabulousClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (companyVideoInfo == null) return;
            // The choice uses the last server-confirmed state. fabulousId changes only when a
            // reply arrives, not when the tap happens.
            if (fabulousId == 0) {
                HttpVideoDiggaAdd(companyVideoInfo.getContent().getVideo_id());//点赞
            } else {
                HttpVideoDiggaDelete(companyVideoInfo.getContent().getVideo_id());//取消点赞
            }

        }
    };
    //推荐列表
    AdapterView.OnItemClickListener bestClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Scroll to the top and stop the current stream before swapping ids, so the player
            // area is visible and the old video stops while the new chain loads.
            company_video_data_scrollView.fullScroll(ScrollView.FOCUS_UP);
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            // position indexes the list last set on the adapter. status is kept from the original
            // intent, so the first video's visibility rules apply to every recommendation opened
            // here.
            videoId = companyVideoList.getContent().get(position).getVideo_id();
            // Restarts the whole chain. Each step replaces texts and the player source, so this
            // page is reused instead of pushing a new activity.
            HttpVideoDiggCheck(videoId);

        }
    };

    //点赞
    private void HttpVideoDiggaAdd(String videoId) {
        // user_id and token come from preferences and default to empty strings. A logged-out user
        // still sends the request and gets the login error handled below.
        OkGo.get(MyApplication.URL + "video/companyvideodiggadd?user_id="
                + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "token", "")
                + "&video_id=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        articleDiggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        // Reply rules: error 1 with code "10004" means not logged in and only
                        // shows a toast. Error 0 with empty content is success: fabulousId becomes
                        // 1 and the icon turns blue. Any other reply changes nothing.
                        if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004"))// 判断是否登录
                        {
                            Toast.makeText(CompanyVideoDetailsActivity.this, "您还没有登录,暂时无法使用此功能!", Toast.LENGTH_SHORT).show();
                        } else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {
                            fabulousId = 1;
                            company_video_details_fabulous.setImageResource(R.mipmap.fabulous_blue);
                            Toast.makeText(CompanyVideoDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    //取消点赞
    private void HttpVideoDiggaDelete(String videoId) {
        OkGo.get(MyApplication.URL + "video/companyvideodiggdelete?user_id="
                + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "token", "")
                + "&video_id=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        articleDiggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        // Same reply rules as adding, except that success resets fabulousId to 0
                        // and the gray icon, with no toast.
                        if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004"))// 判断是否登录
                        {
                            Toast.makeText(CompanyVideoDetailsActivity.this, "您还没有登录,暂时无法使用此功能!", Toast.LENGTH_SHORT).show();
                        } else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {
                            fabulousId = 0;
                            company_video_details_fabulous.setImageResource(R.mipmap.fabulous_gray);
                        }
                    }

                });
    }

    //点赞判断
    public void HttpVideoDiggCheck(String videoId) {
        // Tagged with this activity, so the cancelTag call in onDestroy cancels it if it is still
        // pending. The like, recommend, counter and share requests carry no tag.
        OkGo.get(MyApplication.URL + "video/companyvideodiggcheck?user_id="
                + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "token", "")
                + "&video_id=" + videoId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        articleDiggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        // content is compared as the strings "true" and "false". Any other reply,
                        // including a not-logged-in error, falls to the last branch and shows the
                        // unliked state. Every branch goes on to load details, so a failed check
                        // never blocks the page.
                        if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("false")) {
                            fabulousId = 0;
                            company_video_details_fabulous.setImageResource(R.mipmap.fabulous_gray);
                            // Reads the field rather than the parameter; at each shown call site
                            // both hold the same id.
                            HttpUserVideoInfo(CompanyVideoDetailsActivity.this.videoId);
                        } else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("true")) {
                            fabulousId = 1;
                            company_video_details_fabulous.setImageResource(R.mipmap.fabulous_blue);
                            HttpUserVideoInfo(CompanyVideoDetailsActivity.this.videoId);
                        } else {
                            fabulousId = 0;
                            company_video_details_fabulous.setImageResource(R.mipmap.fabulous_gray);
                            HttpUserVideoInfo(CompanyVideoDetailsActivity.this.videoId);
                        }
                    }

                });
    }

    //企业视频详情
    public void HttpUserVideoInfo(String videoId) {
        // Details need only the video id, with no user or token.
        OkGo.get(MyApplication.URL + "video/companyvideoinfo?video_id="
                + videoId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The reply is parsed twice: fastjson first, only to test content, then
                        // Gson into the typed entity. If content is null or an empty string,
                        // nothing on screen changes and the later steps do not run.
                        JSONObject json = JSON.parseObject(s);
                        Object content = json.get("content");
                        if (content != null && !content.equals("")) {
                            companyVideoInfo = gson.fromJson(s, CompanyVideoInfo.class);
                            // A new controller is built on every reply, so switching videos also
                            // replaces the player's title and cover.
                            company_video_details_videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                            company_video_details_videoplayer.setUp(companyVideoInfo.getContent().getVideo_url(), null);
                            TxVideoPlayerController controller = new TxVideoPlayerController(CompanyVideoDetailsActivity.this);
                            controller.setTitle(companyVideoInfo.getContent().getVideo_title());
                            // The thumbnail is loaded with a cross-fade into the controller's own
                            // image view.
                            Glide.with(CompanyVideoDetailsActivity.this)
                                    .load(companyVideoInfo.getContent().getThumb_url())
                                    .crossFade()
                                    .into(controller.imageView());
                            company_video_details_videoplayer.setController(controller);
                            // Counts are converted with String.valueOf because setText with an int
                            // is taken as a string resource id.
                            company_video_details_play_nums.setText(String.valueOf(companyVideoInfo.getContent().getClick_count()));//播放量
                            company_video_detail_fabulous_nums.setText(String.valueOf(companyVideoInfo.getContent().getDigg_count()));//点赞量
                            company_video_detail_title.setText(companyVideoInfo.getContent().getVideo_title());//标题
                            company_video_detail_release_time.setText(companyVideoInfo.getContent().getCreate_time());//发布时间
                            // The company request can only start here, because its id comes from
                            // this reply.
                            HttpCompanyDetails(companyVideoInfo.getContent().getCompany_id());//企业主页(获取用户信息)

                        }

                    }
                });
    }


    //企业详情(获取视频用户信息)
    public void HttpCompanyDetails(String id) {
        // A POST with a form parameter, unlike the other requests, which put their parameters in
        // the URL.
        OkGo.post(MyApplication.URL + "company/companydetail")
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject json = JSON.parseObject(s);
                        Object content = json.get("content");
                        if (content != null && !content.equals("")) {
                            workCompanyHomePage = gson.fromJson(s, WorkCompanyHomePage.class);
                            //渲染头部图片
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            // Shows the placeholder while loading and on failure, and caches in
                            // memory and on disk. RGB_565 stores 2 bytes per pixel, so a 200x200
                            // logo takes 80,000 bytes instead of 160,000 with ARGB_8888.
                            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            imageLoader.displayImage(workCompanyHomePage.getContent().getLogo(), company_video_detail_avatar, defaultOptions);
                            // The short name fills both the page title and the owner name.
                            company_video_details_page_title.setText(workCompanyHomePage.getContent().getShort_name());//标题
                            company_video_detail_name.setText(workCompanyHomePage.getContent().getShort_name());//用户名
                            company_video_detail_industry_name.setText(workCompanyHomePage.getContent().getIndustry_name());//行业
                            company_video_detail_city.setText(workCompanyHomePage.getContent().getCity_name());//所在地
                            company_video_detail_work_experience.setText(workCompanyHomePage.getContent().getType_name());//企业类型
                            company_video_detail_education.setText(workCompanyHomePage.getContent().getSize_name());//企业规模
                            // videoId here resolves to the activity field. This method's own
                            // parameter is the company id.
                            HttpRecommendList(videoId);//视频相关推荐列表

                        }
                    }

                });
    }

    //视频相关推荐列表
    public void HttpRecommendList(String videoId) {
        // type=best with exclude set to the current id, so the video on screen is left out of the
        // recommendations.
        OkGo.get(MyApplication.URL + "video/companyrecommendlist?user_id="
                + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(CompanyVideoDetailsActivity.this, "token", "")
                + "&type=best"
                + "&exclude=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject json = JSON.parseObject(s);
                        Object content = json.get("content");
                        if (content != null && !content.equals("")) {
                            companyVideoList = gson.fromJson(s, CompanyVideoList.class);
                            // A new adapter is built on every reply, so the grid shows only the
                            // list fetched for the current video.
                            gridAdapter = new CompanyVideoDetailsGridAdapter(
                                    CompanyVideoDetailsActivity.this,
                                    companyVideoList.getContent());
                            company_video_details_hot_grid.setAdapter(gridAdapter);
                            // The status is checked again so a reply cannot reveal the block that
                            // initView hid for status "2" or "4".
                            if (!status.equals("2") && !status.equals("4")) {
                                company_video_detail_hot_video_ly.setVisibility(View.VISIBLE);
                            }
                            // The play count is reported on both branches, so each chain run sends
                            // it once whether or not recommendations came back. It is sent only if
                            // the details and company steps succeeded.
                            HttpVideoClickAdd(CompanyVideoDetailsActivity.this.videoId);//上传视频播放量
                        } else {
                            // No recommendations: the block is hidden whatever the status.
                            company_video_detail_hot_video_ly.setVisibility(View.GONE);
                            HttpVideoClickAdd(CompanyVideoDetailsActivity.this.videoId);//上传视频播放量
                        }
                    }
                });
    }

    //上传视频播放量
    public void HttpVideoClickAdd(String videoId) {
        // The reply is stored in videoClickAdd; nothing is shown to the user.
        OkGo.get(MyApplication.URL + "video/companyvideoclickadd?video_id="
                + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        videoClickAdd = gson.fromJson(s, VideoClickAdd.class);

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on stop ends playback when another screen covers this one or the app goes to
        // the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, the like check and details. Untagged
        // requests the chain started are not cancelled by this call.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // The player manager sees the back press first. When it reports that it handled it, the
        // activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    //分享
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only "3" opens sharing; a status other than "2", "3" or "4" gives no feedback.
            if (status.equals("3")) {
                showShare();
            } else if (status.equals("2")) {
                Toast.makeText(CompanyVideoDetailsActivity.this, "视频正在审核中,暂时无法分享!", Toast.LENGTH_SHORT).show();
            } else if (status.equals("4")) {
                Toast.makeText(CompanyVideoDetailsActivity.this, "视频未通过审核,无法分享!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private void showShare() {
        // Sharing needs the loaded details for its title, URLs, text and image, so a tap before
        // they arrive does nothing.
        if (companyVideoInfo == null) return;
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(companyVideoInfo.getContent().getShare_title());
        // 标题链接
        oks.setTitleUrl(companyVideoInfo.getContent().getShare_url());
        // 分享文本
        oks.setText(companyVideoInfo.getContent().getShare_desc());
        // 分享链接
        oks.setUrl(companyVideoInfo.getContent().getShare_url());
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl(companyVideoInfo.getContent().getShare_url());

        // The video thumbnail is reused as the share image.
        oks.setImageUrl(companyVideoInfo.getContent().getThumb_url());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On completion the repost counter is sent. onError does nothing, while a cancel
                // shows a failure toast.
                HttpVideoRepostAdd(companyVideoInfo.getContent().getVideo_id());//分享成功
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(CompanyVideoDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        // A new OnekeyShare is built on each tap and opened from this activity.
        oks.show(this);
    }

    //上传视频分享量
    public void HttpVideoRepostAdd(String video_id) {
        OkGo.get(MyApplication.URL + "video/companyvideorepostadd?video_id="
                + video_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        talentrePostAdd = gson.fromJson(s, TalentrePostAdd.class);
                        // The success toast waits for the server to accept the count, error 0 with
                        // empty content. A completed platform share alone shows no toast.
                        if (talentrePostAdd.getError() == 0 && talentrePostAdd.getContent().equals("")) {
                            Toast.makeText(CompanyVideoDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
