/*
 * Shows one contest entry, chosen by the "worksId" intent extra, and lets the user like it, share
 * it, and open edit or scoring screens. onCreate requests the entry details and records one view;
 * no layout exists until the details reply arrives. That reply calls setContentView and then
 * initView, which wires the buttons and asks the server whether this user has already liked the
 * entry. onResume and each like or unlike repeat the details request, so the whole screen is
 * rebuilt from fresh data each time. The shared state is gameWorksInfo, isPhotoList and
 * diggCheckId. initView depends on the first two being set before it runs.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MatchUltraPagerAdapter;
import com.zenlazo.adroid.zenlazo.entity.GameWorksDiggCheck;
import com.zenlazo.adroid.zenlazo.entity.GameWorksInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 活动作品管理
 */
public class MatchEntriesActivity extends CompatHomeKeyActivity {

    /** 作品ID */
    private String worksId;
    /**
     * Filled only by the details callback, and only when the reply has non-empty "content". The
     * click listeners and showShare all read the entry's IDs, share fields and counts from this
     * object.
     */
    private GameWorksInfo gameWorksInfo;
    /**
     * Holds the parsed like-check reply; only its getisContent() flag is read, right after
     * parsing.
     */
    private GameWorksDiggCheck gameWorksDiggCheck;
    /** 作品标题 */
    private TextView match_entries_short_title;
    /** 图片列表 */
    private  MatchUltraPagerAdapter mAdapter;
    /** 播放器 */
    private NiceVideoPlayer match_entries_video;
    /** 浏览量 */
    private TextView match_entries_click;
    private TextView match_entries_digg;
    private TextView match_entries_works_desc;
    private UltraViewPager match_entries_UltraViewPager;
    private LinearLayout match_entries_video_ly,match_entries_photo_ly,
            match_details_participate_ly;
    private TextView match_details_participate_gray,match_details_participate;
    /**
     * Set by the details callback just before initView runs, and read there to decide whether the
     * photo pager is built and shown.
     */
    private boolean isPhotoList = false;
    /**
     * Like state used by the like button: "1" means not yet liked, so a tap adds a like, and "2"
     * means liked, so a tap removes it. It stays null until the first like-check reply, and a tap
     * does nothing while it is null.
     */
    private String diggCheckId;
    private ImageView match_entries_back,match_entries_share,match_entries_zan;
    /**
     * A new share dialog is built on every share tap, so each one carries the current entry's
     * share fields.
     */
    private OnekeyShare oks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same ID is sent in every request this screen makes.
        worksId = getIntent().getStringExtra("worksId");
        // No layout is set here. The screen stays empty until this request's callback inflates
        // match_entries_activity.
        HttpGameWorksInfo();
        // The view count is sent only from onCreate, so returning to the screen through onResume
        // does not count again.
        HttpGameWorkscLickAdd();
    }

    /**
     * Runs once per details reply, right after setContentView. Every view reference is looked up
     * again because setContentView inflates a new view tree, which leaves references from an
     * earlier build pointing at discarded views. gameWorksInfo must already be set before this
     * runs.
     */
    private void initView() {
        match_entries_short_title = (TextView) findViewById(R.id.match_entries_short_title);
        match_entries_click = (TextView) findViewById(R.id.match_entries_click);
        match_entries_digg = (TextView) findViewById(R.id.match_entries_digg);
        match_entries_works_desc = (TextView) findViewById(R.id.match_entries_works_desc);
        match_entries_video = (NiceVideoPlayer) findViewById(R.id.match_entries_video);
        match_details_participate_ly = (LinearLayout) findViewById(R.id.match_details_participate_ly);
        match_details_participate_gray = (TextView) findViewById(R.id.match_details_participate_gray);
        match_details_participate = (TextView) findViewById(R.id.match_details_participate);
        match_entries_back = (ImageView) findViewById(R.id.match_entries_back);
        match_entries_share = (ImageView) findViewById(R.id.match_entries_share);
        match_entries_zan = (ImageView) findViewById(R.id.match_entries_zan);
        match_entries_UltraViewPager = (UltraViewPager) findViewById(R.id.match_entries_UltraViewPager);
        match_entries_video_ly = (LinearLayout) findViewById(R.id.match_entries_video_ly);
        match_entries_photo_ly = (LinearLayout) findViewById(R.id.match_entries_photo_ly);

        // Only entries with at least one photo get the pager. Otherwise the whole photo block is
        // hidden and no adapter is created.
        if (isPhotoList == true){
            match_entries_photo_ly.setVisibility(View.VISIBLE);
            match_entries_UltraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            mAdapter = new MatchUltraPagerAdapter(MatchEntriesActivity.this,  gameWorksInfo.getContent().getPhoto_list());
            match_entries_UltraViewPager.setAdapter(mAdapter);
            // UltraViewPager's multi-screen ratio shows each page at 0.6 of the pager width, so
            // parts of the neighbouring photos stay visible. The scale transformer on the next
            // line shrinks those side pages.
            match_entries_UltraViewPager.setMultiScreen(0.6f);
            match_entries_UltraViewPager.setPageTransformer(false, new UltraScaleTransformer());
            // With infinite looping, swiping past the last photo wraps back to the first.
            match_entries_UltraViewPager.setInfiniteLoop(true);
        }else {
            match_entries_photo_ly.setVisibility(View.GONE);
        }

        initRecycleView();
        // Asked again on every rebuild, because the freshly inflated like icon starts with the
        // layout's default image and must be set back to blue or gray from the server's answer.
        HttpGameWorksDiggCheck();

        // One listener serves both roles of this button; it picks the target screen by the text
        // the details callback put on it.
        match_details_participate.setOnClickListener(participateClickLis);
        match_entries_zan.setOnClickListener(diggCheckClickLis);
        match_entries_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_entries_share.setOnClickListener(shareClickLis);

    }

    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };
    View.OnClickListener participateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "编辑作品" is set only for the author of an entry whose works_status is "1". "作品评分" is
            // set when is_judge is 1. Any other text leads nowhere.
            if (match_details_participate.getText().toString().equals("编辑作品")){
                Intent intent = new Intent(MatchEntriesActivity.this,MatchWorksInfoActivity.class);
                intent.putExtra("worksId",gameWorksInfo.getContent().getWorks_id());
                intent.putExtra("gameId",gameWorksInfo.getContent().getGame_id());
                // The edit screen receives the entry and contest IDs plus titleType "2".
                intent.putExtra("titleType","2");
                startActivity(intent);
            }else if (match_details_participate.getText().toString().equals("作品评分")){
                Intent intent = new Intent(MatchEntriesActivity.this,WorkScoreActivity.class);
                intent.putExtra("worksId",gameWorksInfo.getContent().getWorks_id());
                startActivity(intent);
            }
        }
    };

    View.OnClickListener diggCheckClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request chosen here updates diggCheckId only once the server reports success, so
            // a failed request leaves the state unchanged.
            if ("1".equals(diggCheckId)){
                HttpGameWorksDiggAdd();
            }else if ("2".equals(diggCheckId)){
                HttpGameWorksDiggDelete();
            }
        }
    };


    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }


    /**
     * 作品点击量
     **/
    public void HttpGameWorkscLickAdd() {
        // Only works_id is sent, with no user ID or token, so each onCreate adds one view whoever
        // is signed in.
        OkGo.get(MyApplication.URL + "game/gameworksclickadd?works_id=" + worksId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        jsonObject.getInteger("error");
                    }
                });
    }

    /**
     * 作品点赞检测
     */
    public void HttpGameWorksDiggCheck() {
        // The user ID and token come from preferences and default to empty strings when absent, so
        // a signed-out user sends empty values.
        OkGo.get(MyApplication.URL + "game/gameworksdiggcheck?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")
                + "&works_id=" + worksId )
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        int error = jsonObject.getInteger("error");
                        if (error == 0){
                            Gson gson = new Gson();
                            gameWorksDiggCheck = gson.fromJson(s,GameWorksDiggCheck.class);
                            // true means this user already likes the entry. The state becomes "2"
                            // with the blue icon, so the next tap unlikes; false gives "1" with
                            // the gray icon.
                            if (gameWorksDiggCheck.getisContent()){
                                diggCheckId = "2";
                                match_entries_zan.setImageResource(R.mipmap.fabulous_blue);
                            }else {
                                diggCheckId = "1";
                                match_entries_zan.setImageResource(R.mipmap.fabulous_gray);
                            }

                        }
                    }
                });
    }


    /**
     * 作品详情返回
     */
    public void HttpGameWorksInfo() {
        // The callback rebuilds the whole screen, so every caller (onCreate, onResume, like and
        // unlike) ends with a freshly inflated layout that shows the server's current counts.
        OkGo.get(MyApplication.URL + "game/gameworksinfo?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")
                +"&works_id=" + worksId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject object = JSON.parseObject(s);
                        Object obj = object.get("content");
                        // When "content" is missing or an empty string, nothing changes. On the
                        // first load that means the screen keeps no layout at all.
                        if (obj != null && !obj.equals("")) {
                            gameWorksInfo = gson.fromJson(s, GameWorksInfo.class);
                            if (!gameWorksInfo.getContent().getPhoto_list().isEmpty()){
                                isPhotoList = true;
                            }else {
                                isPhotoList = false;
                            }
                            // The old player is released before the layout is replaced; otherwise
                            // a video in the discarded view tree would keep its player.
                            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                            setContentView(R.layout.match_entries_activity);
                            initView();
                            /**赋值给页面*/
                            match_entries_short_title.setText("作品名称:"+gameWorksInfo.getContent().getShort_title());
                            match_entries_works_desc.setText("作品描述:"+gameWorksInfo.getContent().getWorks_desc());
                            // Trace of the video block: photos and videos gives visible, videos
                            // only gives visible, and photos only gives gone. When both lists are
                            // empty, no branch matches and the layout's default visibility stays.
                            if (!gameWorksInfo.getContent().getPhoto_list().isEmpty() && !gameWorksInfo.getContent().getVideo_list().isEmpty()){
                                match_entries_video_ly.setVisibility(View.VISIBLE);
                            }else if (gameWorksInfo.getContent().getPhoto_list().isEmpty() && !gameWorksInfo.getContent().getVideo_list().isEmpty()){
                                match_entries_video_ly.setVisibility(View.VISIBLE);
                            }else if (!gameWorksInfo.getContent().getPhoto_list().isEmpty() && gameWorksInfo.getContent().getVideo_list().isEmpty()){
                                match_entries_video_ly.setVisibility(View.GONE);
                            }

                            // Only the first video in the list is played. It uses the IJK player
                            // type, with the entry's short title and cover image on the
                            // controller.
                            if (!gameWorksInfo.getContent().getVideo_list().isEmpty()){
                                match_entries_video.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                                match_entries_video.setUp(gameWorksInfo.getContent().getVideo_list().get(0).getWorks_url(), null);
                                TxVideoPlayerController controller = new TxVideoPlayerController(MatchEntriesActivity.this);
                                controller.setTitle(gameWorksInfo.getContent().getShort_title());
                                // The cover is loaded into the controller's image so it shows as a
                                // poster before playback starts.
                                Glide.with(MatchEntriesActivity.this)
                                        .load(gameWorksInfo.getContent().getCover_url())
                                        .crossFade()//过度
                                        .into(controller.imageView());
                                match_entries_video.setController(controller);
                            }
                            // The counts are shown with a suffix; for example, a click count of 12
                            // becomes "12浏览" and a like count of 3 becomes "3人点赞".
                            match_entries_click.setText(String.valueOf(gameWorksInfo.getContent().getClick_count()+"浏览"));
                            match_entries_digg.setText(String.valueOf(gameWorksInfo.getContent().getDigg_count()+"人点赞"));
                            // Judges always get the scoring button, whoever the author is.
                            // Authorship is checked only when is_judge is 0, and any other
                            // is_judge value leaves the layout defaults in place.
                            if (gameWorksInfo.getContent().getIs_judge() == 1){
                                match_details_participate_gray.setVisibility(View.GONE);
                                match_details_participate.setText("作品评分");
                                match_details_participate.setVisibility(View.VISIBLE);
                            }else if (gameWorksInfo.getContent().getIs_judge() == 0){
                                // is_author 为 1 时显示作品状态与编辑入口
                                if (gameWorksInfo.getContent().getIs_author() == 1){
                                    match_details_participate_ly.setVisibility(View.VISIBLE);
                                    // Status "0" shows "正在审核中" and status "2" shows "审核未通过", both
                                    // as gray text with no button. Only status "1" offers editing.
                                    // Any other status leaves both views at their layout defaults.
                                    if (gameWorksInfo.getContent().getWorks_status().equals("0")){
                                        match_details_participate.setVisibility(View.GONE);
                                        match_details_participate_gray.setText("正在审核中");
                                        match_details_participate_gray.setVisibility(View.VISIBLE);
                                    }else if (gameWorksInfo.getContent().getWorks_status().equals("1")){
                                        match_details_participate_gray.setVisibility(View.GONE);
                                        match_details_participate.setText("编辑作品");
                                        match_details_participate.setVisibility(View.VISIBLE);
                                    }else if (gameWorksInfo.getContent().getWorks_status().equals("2")){
                                        match_details_participate.setVisibility(View.GONE);
                                        match_details_participate_gray.setText("审核未通过");
                                        match_details_participate_gray.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    match_details_participate_ly.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible; the player is set up again by
        // the next details reply.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player manager consumes the back press first, for example to leave full screen. The
        // activity closes only when the manager returns false.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching here means changes made on the edit or scoring screens appear on return. On
        // first start this request runs in addition to the one from onCreate, and each reply
        // rebuilds the layout.
        HttpGameWorksInfo();
    }

    /**
     * 点赞
     */
    public void HttpGameWorksDiggAdd() {
        OkGo.get(MyApplication.URL + "game/gameworksdiggadd?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")
                +"&works_id=" + worksId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        JSONObject jsonObject = JSON.parseObject(s);
                        int error = jsonObject.getInteger("error");
                        if (error == 0){
                            // The icon and state switch to liked as soon as the server confirms.
                            // The details reload then refreshes the like count, and the rebuild
                            // runs a new like check that sets the icon from the server again.
                            diggCheckId = "2";
                            match_entries_zan.setImageResource(R.mipmap.fabulous_blue);
                            Toast.makeText(MatchEntriesActivity.this,"点赞+1",Toast.LENGTH_SHORT).show();
                            HttpGameWorksInfo();
                        }
                    }
                });
    }


    /**
     * 取消点赞
     */
    public void HttpGameWorksDiggDelete() {
        OkGo.get(MyApplication.URL + "game/gameworksdiggdelete?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")
                +"&works_id=" + worksId )
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        JSONObject jsonObject = JSON.parseObject(s);
                        int error = jsonObject.getInteger("error");
                        if (error == 0){
                            // Mirror of the like branch: the state goes back to "1" with the gray
                            // icon, and the reload brings the lowered count.
                            diggCheckId = "1";
                            match_entries_zan.setImageResource(R.mipmap.fabulous_gray);
                            Toast.makeText(MatchEntriesActivity.this,"点赞-1",Toast.LENGTH_SHORT).show();
                            HttpGameWorksInfo();
                        }
                    }
                });
    }


    /**
     * Every share field comes from the last loaded gameWorksInfo. The button is wired only after
     * that object is set, so this is never reached before the first details reply.
     */
    private void showShare() {
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //标题
        oks.setTitle(gameWorksInfo.getContent().getShare_title());
        //标题链接
        oks.setTitleUrl(gameWorksInfo.getContent().getShare_url());
        //分享文本
        oks.setText(gameWorksInfo.getContent().getShare_desc());
        //分享链接
        oks.setUrl(gameWorksInfo.getContent().getShare_url());
        //分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        //分享此内容的网站地址
        oks.setSiteUrl(gameWorksInfo.getContent().getShare_url());
        //分享图片
        oks.setImageUrl(gameWorksInfo.getContent().getShare_img());

        // A completed share shows a toast and reports the share to the server. A cancelled share
        // shows the "分享失败" toast, and an error shows nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(MatchEntriesActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                //分享成功 增加分享数
                HttpGameWorksRepostAdd();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(MatchEntriesActivity.this,"分享失败",Toast.LENGTH_SHORT).show();

            }
        });

        // Opens the platform picker; the listener above receives the outcome for whichever
        // platform the user chooses.
        oks.show(this);
    }

    /**
     * 增加分享
     */
    public void HttpGameWorksRepostAdd() {
        // Like the view count, this request sends only works_id with no user credentials.
        OkGo.get(MyApplication.URL + "game/gameworksrepostadd?works_id="+worksId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        int error = object.getInteger("error");
                        // Success is only logged, and a failed count update is not shown to the
                        // user.
                        if (error == 0){
                            Log.d("aaaa","========添加成功==========");
                        }
                    }
                });
    }


}
