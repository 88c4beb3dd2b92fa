/*
 * Shows one video's detail screen, using the videoId and status passed in the launching Intent.
 * Data arrives through a chain of GET requests: like state, then video info, then the uploader's
 * talent details, then the hot recommended list, then the click count. The callbacks write the
 * shared fields videoInfo, fabulousId and talentVideoList, and the click listeners read them, so
 * like, resume and share do nothing until videoInfo has loaded. status controls which sections are
 * visible and whether sharing is allowed. Tapping a recommended video reuses this screen by
 * replacing videoId and restarting the chain.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import com.zenlazo.adroid.zenlazo.adapter.VideoDetailsGridAdapter;
import com.zenlazo.adroid.zenlazo.entity.ArticleDiggCheck;
import com.zenlazo.adroid.zenlazo.entity.TalentDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.VideoClickAdd;
import com.zenlazo.adroid.zenlazo.entity.VideoInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;
import com.zenlazo.adroid.zenlazo.view.MyGridView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Detail screen for a single video, with a player, the uploader's profile and a grid of hot
 * videos; layout and behaviour change with the status extra.
 */
public class VideoDetailsActivity extends CompatHomeKeyActivity {
    private VideoInfo videoInfo;
    /**
     * Shared by the check, add and delete callbacks; each one overwrites it with the latest
     * response.
     */
    private ArticleDiggCheck articleDiggCheck;
    private TalentDetails talentDetails;
    private TalentVideoList talentVideoList;
    private ImageView video_details_back,video_details_share,video_details_fabulous;
    private NiceVideoPlayer video_details_videoplayer;
    private TextView video_details_play_nums,video_detail_fabulous_nums,video_detail_title,
            video_detail_release_time,video_detail_name,video_detail_city,video_detail_work_experience,
            video_detail_education,video_detail_resume,video_details_page_title;
    private Yuanxing video_detail_avatar;
    private MyGridView video_details_hot_grid;
    private ScrollView video_data_scrollView;
    /**
     * videoId starts as the Intent extra and is replaced when a recommended item is tapped; status
     * is a string code compared against "2", "3" and "4".
     */
    private String videoId,status;
    /**
     * 0 means not liked (gray icon) and 1 means liked (blue icon); only the check, add and delete
     * callbacks set it, and the like button uses it to choose between add and delete.
     */
    private int fabulousId = 0;
    private RelativeLayout video_detail_user_el;
    private LinearLayout video_detail_hot_video_ly;
    private VideoDetailsGridAdapter gridAdapter;
    private OnekeyShare oks;
    private VideoClickAdd videoClickAdd;
    private TalentrePostAdd talentrePostAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_details_activity);
        // initView must run before the request below, because it reads videoId from the Intent;
        // without it the check would be sent with a null id.
        initView();
        // Starts the detail chain for the video that opened the screen.
        HttpVideoDiggCheck(videoId);
        video_details_fabulous.setOnClickListener(fabulousClickLis);
        video_detail_resume.setOnClickListener(resumeClickLis);
        video_details_hot_grid.setOnItemClickListener(bestClickLis);
        video_details_back.setOnClickListener(backClickLis);
        video_details_share.setOnClickListener(shareClickLis);

    }

    //初始化控件
    private void initView() {
        videoId = getIntent().getStringExtra("videoId");
        // Both extras are read as strings; status is dereferenced right below, so the launching
        // code must supply it.
        status = getIntent().getStringExtra("status");
        video_details_back = (ImageView) findViewById(R.id.video_details_back);
        video_details_share = (ImageView) findViewById(R.id.video_details_share);
        video_details_fabulous = (ImageView) findViewById(R.id.video_details_fabulous);
        video_details_videoplayer = (NiceVideoPlayer) findViewById(R.id.video_details_videoplayer);
        video_details_play_nums = (TextView)findViewById(R.id.video_details_play_nums);
        video_detail_fabulous_nums = (TextView)findViewById(R.id.video_detail_fabulous_nums);
        video_detail_release_time = (TextView)findViewById(R.id.video_detail_release_time);
        video_detail_title = (TextView)findViewById(R.id.video_detail_title);
        video_detail_avatar = (Yuanxing) findViewById(R.id.video_detail_avatar);
        video_detail_name = (TextView)findViewById(R.id.video_detail_name);
        video_detail_city = (TextView)findViewById(R.id.video_detail_city);
        video_detail_work_experience = (TextView)findViewById(R.id.video_detail_work_experience);
        video_detail_education = (TextView)findViewById(R.id.video_detail_education);
        video_detail_resume =(TextView) findViewById(R.id.video_detail_resume);
        video_details_hot_grid = (MyGridView)findViewById(R.id.video_details_hot_grid);
        video_data_scrollView = (ScrollView)findViewById(R.id.video_data_scrollView);
        video_details_page_title = (TextView)findViewById(R.id.video_details_page_title);
        video_detail_user_el = (RelativeLayout)findViewById(R.id.video_detail_user_el);
        video_detail_hot_video_ly = (LinearLayout)findViewById(R.id.video_detail_hot_video_ly);
        // Statuses "2" and "4" hide the like button, the uploader block and the hot list; "3"
        // shows them; any other value leaves the layout defaults untouched.
        if (status.equals("2") || status.equals("4")){
            video_details_fabulous.setVisibility(View.GONE);
            video_detail_user_el.setVisibility(View.GONE);
            video_detail_hot_video_ly.setVisibility(View.GONE);
        }else if (status.equals("3")){
            video_details_fabulous.setVisibility(View.VISIBLE);
            video_detail_user_el.setVisibility(View.VISIBLE);
            video_detail_hot_video_ly.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加点赞
     * @param video_id
     */
    private void HttpVideoDiggaAdd(String video_id) {
        // user_id and token come from saved preferences and fall back to empty strings when they
        // are not stored.
        OkGo.get(MyApplication.URL+"video/videodiggadd?"+"user_id="+ PreferenceUtils.getPrefString(this,"user_id","")
                +"&token="+PreferenceUtils.getPrefString(this,"token","")+"&video_id="+video_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                articleDiggCheck = gson.fromJson(s,ArticleDiggCheck.class);
                // Error 1 with code "10004" is treated as not logged in; success needs error 0 and
                // empty content. Any other response leaves the icon and fabulousId as they were.
                if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004")) {
                    Toast.makeText(VideoDetailsActivity.this,"您还没有登录,暂时无法使用此功能!",Toast.LENGTH_SHORT).show();
                }else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {
                    // Setting 1 makes the next tap on the button send a delete instead of an add.
                    fabulousId = 1;
                    video_details_fabulous.setImageResource(R.mipmap.fabulous_blue);
                    Toast.makeText(VideoDetailsActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除点赞
     * @param video_id
     */
    private void HttpVideoDiggaDelete(String video_id) {
        // Not tagged, so onDestroy does not cancel this request.
        OkGo.get(MyApplication.URL+"video/videodiggdelete?"+"user_id="+PreferenceUtils.getPrefString(this,"user_id","")
                +"&token="+PreferenceUtils.getPrefString(this,"token","")+"&video_id="+video_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                articleDiggCheck = gson.fromJson(s,ArticleDiggCheck.class);
                if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004")) {
                    Toast.makeText(VideoDetailsActivity.this,"您还没有登录,暂时无法使用此功能!",Toast.LENGTH_SHORT).show();
                }else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {
                    // Reverts to the unliked state; unlike add, no toast is shown on success.
                    fabulousId = 0;
                    video_details_fabulous.setImageResource(R.mipmap.fabulous_gray);
                }
            }
        });
    }

    /**
     * 判断是否已点赞
     * @param video_id
     */
    public void HttpVideoDiggCheck(String video_id) {
        // Tagged with the activity so onDestroy's cancelTag can drop it.
        OkGo.get(MyApplication.URL+"video/videodiggcheck?"+"user_id="+PreferenceUtils.getPrefString(this,"user_id","")
                +"&token="+PreferenceUtils.getPrefString(this,"token","")+"&video_id="+video_id).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                articleDiggCheck = gson.fromJson(s,ArticleDiggCheck.class);
                // Content arrives as the strings "true" or "false", not as a boolean. Any other
                // value, or a nonzero error, shows no icon but still loads the video info.
                if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("false")) {
                    fabulousId = 0;
                    video_details_fabulous.setImageResource(R.mipmap.fabulous_gray);
                    // The detail chain starts here: digg check, then video info, then talent
                    // details, then the recommended list, then the click count. Each step is
                    // issued only from the previous step's success callback, so a failed
                    // response stops every later step.
                    HttpUserVideoInfo(videoId);
                }else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("true")) {
                    fabulousId = 1;
                    video_details_fabulous.setImageResource(R.mipmap.fabulous_blue);
                    HttpUserVideoInfo(videoId);
                }else {
                    HttpUserVideoInfo(videoId);
                }

            }
        });
    }

    /**
     * 根据视频ID查询视频信息
     * @param video_id
     */
    public void HttpUserVideoInfo(String video_id) {
        // Sends only video_id, without user credentials; tagged like the check request.
        OkGo.get(MyApplication.URL+"video/videoinfo?"+"video_id="+video_id).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson reads "content" before the full Gson parse. Missing, null or
                // empty-string content ends the chain silently, and videoInfo keeps any earlier
                // value.
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                }else {
                    videoInfo = gson.fromJson(s,VideoInfo.class);
                    video_details_page_title.setText(videoInfo.getContent().getPage_title());
                    // The player type is set before setUp, and a fresh controller is built for
                    // each response, so a newly chosen recommended video replaces the old title
                    // and thumbnail.
                    video_details_videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                    video_details_videoplayer.setUp(videoInfo.getContent().getVideo_url(), null);
                    TxVideoPlayerController controller = new TxVideoPlayerController(VideoDetailsActivity.this);
                    controller.setTitle(videoInfo.getContent().getVideo_title());
                    Glide.
                            with(VideoDetailsActivity.this)
                            .load(videoInfo.getContent().getThumb_url())
                            .crossFade()
                            .into(controller.imageView());
                    video_details_videoplayer.setController(controller);
                    // Counts go through String.valueOf because setText(int) would treat the number
                    // as a string resource id.
                    video_details_play_nums.setText(String.valueOf(videoInfo.getContent().getClick_count()));
                    video_detail_fabulous_nums.setText(String.valueOf(videoInfo.getContent().getDigg_count()));
                    video_detail_title.setText(videoInfo.getContent().getVideo_title());
                    video_detail_release_time.setText(videoInfo.getContent().getCreate_time());
                    // The video's user_id is passed as the talent id for the profile lookup.
                    HttpTalentDetails(videoInfo.getContent().getUser_id());
                }
            }
        });
    }

    /**
     * 根据人才id查询人才信息
     * @param talent_id
     */
    public void HttpTalentDetails(String talent_id) {
        // Not tagged, so it keeps running after onDestroy.
        OkGo.get(MyApplication.URL+"talent/talentdetail?"+"id="+talent_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content == null ||content.equals("")){

                }else {
                    talentDetails = gson.fromJson(s,TalentDetails.class);
                    // Options are rebuilt for each response. The same placeholder shows while
                    // loading and on failure, and RGB_565 uses 2 bytes per pixel instead of the 4
                    // used by ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four)           //设置图片下载期间显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four)          //设置图片Uri为空或是错误的时候显示的图片
                            .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                            .bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片的解码类型
                            .build();
                    ImageLoader.getInstance().displayImage(talentDetails.getContent().getAvatar(),video_detail_avatar,options);
                    // The name line joins two fields with a dash; user_name X and cat_name Y
                    // appear as "X-Y".
                    video_detail_name.setText(talentDetails.getContent().getUser_name() + "-" +talentDetails.getContent().getCat_name());
                    video_detail_city.setText(talentDetails.getContent().getCity_name());
                    video_detail_work_experience.setText(talentDetails.getContent().getExper_name());
                    video_detail_education.setText(talentDetails.getContent().getDegree_name());
                    // Passes the field videoId, not the talent id, as exclude so the video being
                    // shown is left out of the recommendations.
                    HttpRecommendList(videoId);
                }
            }
        });
    }

    /**
     * 推荐视频列表
     * @param exclude
     */
    public void HttpRecommendList(String exclude) {
        // The list type is always hot, and the current video is excluded through the exclude
        // parameter.
        OkGo.get(MyApplication.URL+"video/recommendlist?"+"user_id="+PreferenceUtils.getPrefString(this,"user_id","")
                +"&token="+PreferenceUtils.getPrefString(this,"token","")+"&type=hot"+"&exclude="+exclude).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // The click is recorded whether or not recommendations came back; when the list is
                // empty the grid keeps its previous adapter and items.
                if (content == null ||content.equals("")) {
                    HttpVideoClickAdd(videoId);
                }else {
                    talentVideoList = gson.fromJson(s,TalentVideoList.class);
                    // bestClickLis indexes talentVideoList by grid position, so the adapter must
                    // be built from this same list for positions to match.
                    gridAdapter = new VideoDetailsGridAdapter(VideoDetailsActivity.this,talentVideoList.getContent());
                    video_details_hot_grid.setAdapter(gridAdapter);
                    HttpVideoClickAdd(videoId);
                }

            }
        });
    }

    /**
     * 添加视频点击
     * @param videoId
     */
    public void HttpVideoClickAdd(String videoId) {
        // The parameter shadows the field videoId; callers pass the field. The result is only
        // logged and nothing on screen changes.
        OkGo.get(MyApplication.URL+"video/videoclickadd?"+"video_id="+videoId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                videoClickAdd = gson.fromJson(s,VideoClickAdd.class);
                if (videoClickAdd.getError() == 0 && videoClickAdd.getContent().equals("")) {
                    Log.d("aaaa","===========添加成功============");
                }
            }
        });
    }

    View.OnClickListener fabulousClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps until the video info response has set videoInfo.
            if (videoInfo == null) return;
            if (fabulousId == 0){
                // Uses the id from the loaded videoInfo rather than the field videoId. The two
                // differ after a recommended item is tapped until its info arrives.
                HttpVideoDiggaAdd(videoInfo.getContent().getVideo_id());
            }else {
                HttpVideoDiggaDelete(videoInfo.getContent().getVideo_id());
            }
        }
    };

    View.OnClickListener resumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoInfo == null) return;
            // Releases the current player before the talent screen opens, so playback stops.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            Intent intent = new Intent(VideoDetailsActivity.this,TalentsDetailsActivity.class);
            // The uploader's user_id is passed as the "id" extra.
            intent.putExtra("id",videoInfo.getContent().getUser_id());
            startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener bestClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Scrolls back to the player and stops the old video before loading the new one in
            // place; status is unchanged, so the visibility set in initView still applies.
            video_data_scrollView.fullScroll(ScrollView.FOCUS_UP);
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            // talentVideoList is set before the grid gets an adapter, so it cannot be null when an
            // item is tapped.
            videoId = talentVideoList.getContent().get(position).getVideo_id();
            // Restarts the whole chain for the chosen video; the new like state, info, profile and
            // list replace the old ones.
            HttpVideoDiggCheck(videoId);
        }
    };

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the screen; onStop then releases the player.
            finish();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop stops playback whenever the screen is hidden; nothing here sets the
        // player up again on return.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the requests tagged with this activity, which are the like check and the
        // video info; later steps in the chain are untagged.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports it handled back, the press is consumed and the activity
        // stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only approved status "3" opens sharing; "2" and "4" explain why sharing is blocked,
            // and any other value does nothing.
            if (status.equals("3")){
                showShare();
            }else if (status.equals("2")){
                Toast.makeText(VideoDetailsActivity.this,"视频正在审核中,暂时无法分享!",Toast.LENGTH_SHORT).show();
            }else if (status.equals("4")){
                Toast.makeText(VideoDetailsActivity.this,"视频未通过审核,无法分享!",Toast.LENGTH_SHORT).show();
            }

        }
    };

    private void showShare() {
        // Returns without showing the share sheet until the video info has loaded.
        if (videoInfo == null) return;
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(videoInfo.getContent().getShare_title());
        // titleUrl跳转链接
        oks.setTitleUrl(videoInfo.getContent().getShare_url());
        // text是分享文本
        oks.setText(videoInfo.getContent().getShare_desc());
        //url链接
        oks.setUrl(videoInfo.getContent().getShare_url());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(videoInfo.getContent().getShare_url());
        //图片
        oks.setImageUrl(videoInfo.getContent().getThumb_url());
        // Only onComplete reports the share to the server. onError does nothing, and onCancel
        // shows a failure toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // Counts the repost against the video from videoInfo at the moment the share
                // completes.
                HttpVideoRepostAdd(videoInfo.getContent().getVideo_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(VideoDetailsActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 添加转发
     * @param video_id
     */
    public void HttpVideoRepostAdd(String video_id) {
        // Sends only video_id, without credentials, and is untagged.
        OkGo.get(MyApplication.URL+"video/videorepostadd?"+"video_id="+video_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentrePostAdd = gson.fromJson(s,TalentrePostAdd.class);
                // The success toast waits for the server to accept the repost, so it appears only
                // after error 0 with empty content.
                if (talentrePostAdd.getError() == 0 && talentrePostAdd.getContent().equals("")) {
                    Toast.makeText(VideoDetailsActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
