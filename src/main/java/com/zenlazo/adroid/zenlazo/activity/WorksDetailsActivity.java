/*
 * Shows one work's photos and its author's profile, using an image id passed in the launching
 * Intent and data fetched from the server with OkGo. onCreate only starts the photo-list request.
 * When that reply has content, it sets the layout and calls initView, which builds the photo pager
 * and starts two request chains. One chain gets the user type, which then checks the author's
 * collection state. The other checks the like state, records a view, fills the author fields and
 * loads recommendations. The boolean flags copy the server's like and collection state and decide
 * whether a tap sends an add or a delete request. Tapping a recommendation replaces imageId and
 * repeats the whole load, including setContentView.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.UltraPagerAdapter;
import com.zenlazo.adroid.zenlazo.adapter.WorksRecommendListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ArticleDiggCheck;
import com.zenlazo.adroid.zenlazo.entity.CustomeRcollectCheck;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectad;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.entity.WorksAlbum;
import com.zenlazo.adroid.zenlazo.entity.WorksPhotoList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.MyGridView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 作品详情
 */
public class WorksDetailsActivity extends Activity {
    /**
     * Horizontal photo pager for the current work, given a new UltraPagerAdapter each time
     * initView runs.
     */
    private UltraViewPager works_details_UltraViewPager;
    /**
     * Receives the author's avatar through ImageLoader in HttpTalentsDetails.
     */
    private Yuanxing works_details_yuanxing;
    private UltraPagerAdapter adapter;
    /**
     * Replaced when a recommended item is tapped, so later like, share and repost requests use the
     * work shown last.
     */
    private String imageId;  //作品id
    /**
     * Shared by four callbacks (like check, view count, like add, like delete); each overwrites
     * it, so it only holds the latest of those replies.
     */
    private ArticleDiggCheck diggCheck;
    /**
     * Shared by both collection checks, member and customer; whichever replies last leaves its
     * result here.
     */
    private CustomeRcollectCheck customeRcollectCheck;
    /**
     * Stays null until a versioninfo reply with content arrives; its version "1" selects the
     * member collection endpoints and "2" the customer ones.
     */
    private VersionInfo versionInfo;
    /**
     * Holds the Gson parse of the last successful or failed collection-add reply; the toast reads
     * the message field separately.
     */
    private UserCollectad userCollectad;
    /**
     * Holds the Gson parse of the last collection-delete reply, from either user type.
     */
    private UserCollectDelete userCollectDelete;
    /**
     * Set only by a photo-list reply with content, before initView; most later methods read it, so
     * they depend on that first load.
     */
    private WorksPhotoList worksPhotoList;
    private TextView works_details_userName;  //作者名称
    private TextView works_details_browse_number;  //浏览数量
    private TextView works_details_zan;  //点赞数量
    private TextView works_details_Collection;  //收藏
    private TextView works_details_city;  //作者所所在城市
    private TextView works_details_work_experience;  //作者工作经验
    private TextView works_details_Education;  //作者的学历
    private TextView works_details_resume;     //作者简历
    /**
     * Recommendation reply; a grid position is used directly as an index into its content list.
     */
    private WorksAlbum worksAlbum;  //作品列表实体类
    private MyGridView works_details_myGridView;  //作品列表
    private WorksRecommendListAdapter recommendListAdapter;
    private ImageView works_details_fabulous_img;  //点赞图片
    /**
     * True when the server reported this work as liked by the current user; the like tap sends a
     * delete when true and an add when false.
     */
    private boolean fabulousId = false;  //点赞
    /**
     * Collection flag for user type "1"; it is kept apart from the customer flag because the two
     * types use different endpoints.
     */
    private boolean isUserCollection = false;  //是否收藏
    /**
     * Collection flag for user type "2", set by the customer check, add and delete replies.
     */
    private boolean isEnterpriseCollection = false;  //是否收藏
    /**
     * Parse of the repost-count reply sent after a completed share.
     */
    private TalentrePostAdd talentrePostAdd;

    private ImageView works_details_back;  //返回按钮
    private ImageView works_details_share_img;  //分享按钮
    /**
     * Rebuilt on every share tap, so no share settings carry over from an earlier tap.
     */
    private OnekeyShare oks;

    /**
     * No layout is set here; the screen stays empty until the photo-list reply with content
     * arrives and sets works_details_activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageId = getIntent().getStringExtra("imageId");
        HttpTalentsPhotoDetails(imageId);

    }

    /**
     * Must run only after setContentView and after worksPhotoList is set, because every
     * findViewById needs the inflated layout and the pager adapter reads the photo list.
     */
    private void initView() {
        works_details_back = (ImageView) findViewById(R.id.works_details_back);
        works_details_share_img = (ImageView) findViewById(R.id.works_details_share_img);
        works_details_fabulous_img = (ImageView) findViewById(R.id.works_details_fabulous_img);
        works_details_UltraViewPager = (UltraViewPager) findViewById(R.id.works_details_UltraViewPager);
        works_details_yuanxing = (Yuanxing) findViewById(R.id.works_details_yuanxing);
        works_details_userName = (TextView) findViewById(R.id.works_details_userName);
        works_details_city = (TextView) findViewById(R.id.works_details_city);
        works_details_work_experience = (TextView) findViewById(R.id.works_details_work_experience);
        works_details_Education = (TextView) findViewById(R.id.works_details_Education);
        works_details_resume = (TextView) findViewById(R.id.works_details_resume);
        works_details_myGridView = (MyGridView) findViewById(R.id.works_details_myGridView);
        works_details_browse_number = (TextView) findViewById(R.id.works_details_browse_number);
        works_details_zan = (TextView) findViewById(R.id.works_details_zan);
        works_details_Collection = (TextView) findViewById(R.id.works_details_Collection);
        // The pager scrolls sideways, shows neighbouring photos at 0.6 of a screen, scales pages
        // as they move, and loops so swiping past the last photo returns to the first.
        works_details_UltraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        //initialize UltraPagerAdapter, and add child view to UltraViewPager
        adapter = new UltraPagerAdapter(this, worksPhotoList.getContent().getList());
        works_details_UltraViewPager.setAdapter(adapter);
        works_details_UltraViewPager.setMultiScreen(0.6f);
        works_details_UltraViewPager.setPageTransformer(false, new UltraScaleTransformer());
        works_details_UltraViewPager.setInfiniteLoop(true);
        works_details_fabulous_img.setOnClickListener(fabulousClickLis);
        // Starts independently of the like check below; the two replies can arrive in either
        // order, and each touches only its own views and flags.
        HttpVersionInfo();
        // The like-check callback calls HttpWorksClickaAdd, which in turn calls
        // HttpTalentsDetails, so the author fields and recommendations are filled once this
        // check has answered.
        HttpWorksDiggCheck(imageId);
        // Listeners are bound after the requests start, so a tap before the replies arrive works
        // with the defaults: fabulousId false sends a like add, and a null versionInfo makes the
        // collection tap do nothing.
        works_details_resume.setOnClickListener(resumeClickLis);
        works_details_myGridView.setOnItemClickListener(loveClickLis);
        works_details_back.setOnClickListener(backClickLis);
        works_details_share_img.setOnClickListener(shareClickLis);
        works_details_Collection.setOnClickListener(CollectionClickLis);
    }


    /**
     * 作品详情
     */
    public void HttpTalentsPhotoDetails(String imageId) {
        // fastjson first checks the "content" field; only when it is present and not the empty
        // string is the full reply parsed with Gson and the screen rebuilt, otherwise nothing
        // visible changes.
        OkGo.<String>get(MyApplication.URL + "works/worksphotolist?img_id=" + imageId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            worksPhotoList = gson.fromJson(s, WorksPhotoList.class);
                            // setContentView has to come before initView so its view lookups find
                            // this layout; on a repeat load from a recommendation tap it replaces
                            // every view, so initView binds all adapters and listeners again.
                            WorksDetailsActivity.this.setContentView(R.layout.works_details_activity);
                            initView();
                        }
                    }
                });
    }

    /**
     * 作品参数赋值
     */
    public void HttpTalentsDetails() {

        // Placeholder zenlazo_four is shown while loading and on failure; images are cached in
        // memory and on disk and decoded as RGB_565, 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 是否緩存都內存中
                .cacheOnDisk(true) // 是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(worksPhotoList.getContent().getUser_info().getAvatar(), works_details_yuanxing, options);
        // Browse and like counts come from the photo-list reply, which was fetched before
        // worksclickadd was sent, so the shown browse count does not include this visit.
        works_details_browse_number.setText(String.valueOf(worksPhotoList.getContent().getInfo().getClick_count()));
        works_details_zan.setText(String.valueOf(worksPhotoList.getContent().getInfo().getDigg_count()));
        // The name line is user_name and cat_name joined by a hyphen.
        works_details_userName.setText(worksPhotoList.getContent().getUser_info().getUser_name() + "-" + worksPhotoList.getContent().getUser_info().getCat_name());
        works_details_city.setText(worksPhotoList.getContent().getUser_info().getCity_name());
        works_details_work_experience.setText(worksPhotoList.getContent().getUser_info().getExper_name());
        works_details_Education.setText(worksPhotoList.getContent().getUser_info().getDegree_name());
        // Recommendations use the author's top_id as cat_id and the current imageId as exclude, so
        // the grid leaves out the work being shown.
        HttpWorksList(worksPhotoList.getContent().getUser_info().getTop_id(), imageId);
    }

    /**
     * 作品点击量
     */
    public void HttpWorksClickaAdd(String imgId) {
        // Records one view of the work; whatever the reply holds, a successful callback always
        // goes on to HttpTalentsDetails, so the author fields depend only on this request reaching
        // onSuccess.
        OkGo.<String>get(MyApplication.URL + "works/worksclickadd?img_id=" + imgId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        diggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        HttpTalentsDetails();
                    }
                });
    }


    /**
     * 作品点赞检测
     */
    public void HttpWorksDiggCheck(final String imageId) {
        // imageId is final so the anonymous callback can pass it on to HttpWorksClickaAdd; user_id
        // and token default to empty strings when nothing is stored.
        OkGo.<String>get(MyApplication.URL + "works/worksdiggcheck?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&img_id=" + imageId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        diggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        // Every branch counts a view through HttpWorksClickaAdd; any other content
                        // or a non-zero error leaves the like icon unchanged.
                        if (diggCheck.getError() == 0 && diggCheck.getContent().equals("false")) {
                            fabulousId = false;
                            works_details_fabulous_img.setImageResource(R.mipmap.hui_zan);
                            HttpWorksClickaAdd(imageId);
                        }else if (diggCheck.getError() == 0 && diggCheck.getContent().equals("true")) {
                            fabulousId = true;
                            works_details_fabulous_img.setImageResource(R.mipmap.lan_zan);
                            HttpWorksClickaAdd(imageId);
                        }else {
                            HttpWorksClickaAdd(imageId);
                        }
                    }
                });
    }


    /**
     * 作品点赞添加
     */
    public void HttpWorksDiggAdd(String imgId) {
        // Sent when fabulousId is false; the liked flag and icon change only after the reply, so
        // repeated taps before it arrives each send another add.
        OkGo.<String>get(MyApplication.URL + "works/worksdiggadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&img_id=" + imgId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        diggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        // Error 1 with code "10004" shows the not-logged-in toast; error 0 with
                        // empty content marks the work liked. Any other reply leaves the flag,
                        // icon and count as they were.
                        if (diggCheck.getError() == 1 && diggCheck.getCode().equals("10004")) {
                            Toast.makeText(WorksDetailsActivity.this, "您还没有登录,暂时无法使用此功能!", Toast.LENGTH_SHORT).show();
                        } else if (diggCheck.getError() == 0 && diggCheck.getContent().equals("")) {
                            fabulousId = true;
                            works_details_fabulous_img.setImageResource(R.mipmap.lan_zan);
                            Toast.makeText(WorksDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 作品取消点赞
     */
    public void HttpWorksDiggDelete(String imgId) {
        // Mirror of HttpWorksDiggAdd for unliking; only error 0 with empty content clears the flag
        // and restores hui_zan, and no login message is shown for other replies.
        OkGo.<String>get(MyApplication.URL + "works/worksdiggdelete?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&img_id=" + imgId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        diggCheck = gson.fromJson(s, ArticleDiggCheck.class);
                        if (diggCheck.getError() == 0 && diggCheck.getContent().equals("")) {
                            fabulousId = false;
                            works_details_fabulous_img.setImageResource(R.mipmap.hui_zan);
                            Toast.makeText(WorksDetailsActivity.this, "已取消", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 用户类型
     */
    public void HttpVersionInfo() {
        // Decides which collection check runs. With an empty or missing content, or a version
        // other than "1" or "2", no check runs, and the collection text keeps its layout value.
        OkGo.<String>get(MyApplication.URL + "account/versioninfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            versionInfo = gson.fromJson(s, VersionInfo.class);
                            if (versionInfo.getContent().getVersion().equals("1")) {
                                HttpUserCollectCheck();
                            }
                            if (versionInfo.getContent().getVersion().equals("2")) {
                                HttpCustomeRcollectCheck();
                            }
                        }
                    }
                });
    }

    /**
     * 作品收藏检测(人才)
     */
    public void HttpUserCollectCheck() {
        // Member check: sends type=1 and the author's user_id as id; the reply's boolean content
        // sets isUserCollection and the button text.
        OkGo.<String>get(MyApplication.URL + "member/usercollectcheck?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&type=1&id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customeRcollectCheck = gson.fromJson(s, CustomeRcollectCheck.class);
                        if (customeRcollectCheck.isContent()) {
                            isUserCollection = true;
                            works_details_Collection.setText("已收藏");
                        } else {
                            isUserCollection = false;
                            works_details_Collection.setText("收藏");
                        }
                    }
                });
    }

    /**
     * 作品收藏检测(企业)
     */
    public void HttpCustomeRcollectCheck() {
        // Customer check: sends the author's user_id as content_id, unlike the member check, which
        // sends id.
        OkGo.<String>get(MyApplication.URL + "customer/customercollectcheck?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&content_id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customeRcollectCheck = gson.fromJson(s, CustomeRcollectCheck.class);
                        if (customeRcollectCheck.isContent()) {
                            isEnterpriseCollection = true;
                            works_details_Collection.setText("已收藏");
                        } else {
                            isEnterpriseCollection = false;
                            works_details_Collection.setText("收藏");
                        }
                    }
                });
    }

    /**
     * 作品收藏添加(企业)
     */
    public void HttpEnterpriseCollectad() {
        // Reads error and message with fastjson and also parses the whole reply with Gson; only
        // error 0 sets the flag and text and shows the server's message as a toast.
        OkGo.<String>get(MyApplication.URL + "customer/customercollectadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&content_id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        userCollectad = gson.fromJson(s, UserCollectad.class);
                        if (error.intValue() == 0) {
                            isEnterpriseCollection = true;
                            works_details_Collection.setText("已收藏");
                            Toast.makeText(WorksDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 作品取消收藏(企业)
     */
    public void HttpDeleteEnterpriseCollectad() {
        // Customer delete; on error 0 it clears isEnterpriseCollection and shows the server's
        // message. Other errors change nothing and show nothing.
        OkGo.<String>get(MyApplication.URL + "customer/customercollectdelete?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&content_id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        userCollectDelete = gson.fromJson(s, UserCollectDelete.class);
                        if (error.intValue() == 0) {
                            isEnterpriseCollection = false;
                            works_details_Collection.setText("收藏");
                            Toast.makeText(WorksDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 作品取消收藏(人才)
     */
    public void HttpDeleteUserCollectad() {
        // Member delete sends content_id while member add and check send id, so each endpoint
        // keeps its own parameter name.
        OkGo.<String>get(MyApplication.URL + "member/usercollectdelete?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&type=1&content_id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        userCollectDelete = gson.fromJson(s, UserCollectDelete.class);
                        if (error.intValue() == 0) {
                            isUserCollection = false;
                            works_details_Collection.setText("收藏");
                            Toast.makeText(WorksDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 作品收藏添加(人才)
     */
    public void HttpUserCollectad() {
        // Member add; on error 0 it sets isUserCollection and the already-collected text, and
        // toasts the server's message.
        OkGo.<String>get(MyApplication.URL + "member/usercollectadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&type=1&id=" + worksPhotoList.getContent().getUser_info().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        userCollectad = gson.fromJson(s, UserCollectad.class);
                        if (error.intValue() == 0) {
                            isUserCollection = true;
                            works_details_Collection.setText("已收藏");
                            Toast.makeText(WorksDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the best-rated recommendations from the detail view; catId filters by category and
     * exclude drops one image id. A new adapter replaces the old one on every reply with content.
     */
    public void HttpWorksList(String catId, String exclude) {
        OkGo.<String>get(MyApplication.URL + "works/recommendlist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&type=best&from=detail&cat_id=" + catId + "&exclude=" + exclude)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            worksAlbum = gson.fromJson(s, WorksAlbum.class);
                            // Sets a gap of 15 pixels between grid columns before the adapter is
                            // attached.
                            works_details_myGridView.setHorizontalSpacing(15);
                            recommendListAdapter = new WorksRecommendListAdapter(WorksDetailsActivity.this, worksAlbum.getContent());
                            works_details_myGridView.setAdapter(recommendListAdapter);
                        }
                    }
                });
    }

    //  作品点赞点击回调
    View.OnClickListener fabulousClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chooses delete or add from the last confirmed like state; the request, not this tap,
            // updates fabulousId.
            if (fabulousId) {
                HttpWorksDiggDelete(imageId);
            } else {
                HttpWorksDiggAdd(imageId);
            }
        }
    };

    //  作品收藏点击回调
    View.OnClickListener CollectionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // versionInfo is set only by the HttpVersionInfo reply with content, so before it (or
            // logged out) the click does nothing.
            if (versionInfo == null) {
                return;
            }
            // The user type is read from the latest versioninfo reply, and the flag for that type
            // picks delete or add. For a type other than "1" or "2" the tap does nothing.
            if (versionInfo.getContent().getVersion().equals("1")) {
                if (isUserCollection) {
                    HttpDeleteUserCollectad();
                } else {
                    HttpUserCollectad();
                }
            } else if (versionInfo.getContent().getVersion().equals("2")) {
                if (isEnterpriseCollection) {
                    HttpDeleteEnterpriseCollectad();
                } else {
                    HttpEnterpriseCollectad();
                }
            }
        }
    };


    // 分享按钮点击回调
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the share panel built from the current work's share fields.
            showShare();
        }
    };

    //  作品简历点击回调
    View.OnClickListener resumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the author's profile screen, passing the author's user_id as the "id" extra.
            Intent intent = new Intent();
            intent.putExtra("id", worksPhotoList.getContent().getUser_info().getUser_id());
            intent.setClass(WorksDetailsActivity.this, TalentsDetailsActivity.class);
            startActivity(intent);
        }
    };

    //  作品点击回调
    AdapterView.OnItemClickListener loveClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // imageId changes before the request, so if the new photo list has no content, the old
            // screen stays while imageId already names the tapped work.
            imageId = worksAlbum.getContent().get(position).getImg_id();
            HttpTalentsPhotoDetails(imageId);
        }
    };

    /**
     * Closes this screen and returns to the previous one.
     */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * The share URL is used for titleUrl, url and siteUrl, and the site name is the app name. A
     * completed share shows a toast and reports a repost, a cancel shows a failure toast, and an
     * error does nothing.
     */
    private void showShare() {
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(worksPhotoList.getContent().getInfo().getShare_title());

        // titleUrl是标题的网络链接
        oks.setTitleUrl(worksPhotoList.getContent().getInfo().getShare_url());
        // text是分享文本
        oks.setText(worksPhotoList.getContent().getInfo().getShare_desc());
        // url是分享链接
        oks.setUrl(worksPhotoList.getContent().getInfo().getShare_url());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(worksPhotoList.getContent().getInfo().getShare_url());
        oks.setImageUrl(worksPhotoList.getContent().getInfo().getShare_img());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(WorksDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                HttpTalentrePostAdd();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(WorksDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 作品转发量
     */
    public void HttpTalentrePostAdd() {
        // Reports one repost of the current imageId. The reply is parsed into talentrePostAdd, but
        // no flag or view changes.
        OkGo.<String>get(MyApplication.URL + "works/worksrepostadd?img_id=" + imageId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        talentrePostAdd = gson.fromJson(s, TalentrePostAdd.class);
                        if (talentrePostAdd.getError() == 0) {
                            talentrePostAdd.getContent().equals("");

                        }
                    }
                });
    }
}
