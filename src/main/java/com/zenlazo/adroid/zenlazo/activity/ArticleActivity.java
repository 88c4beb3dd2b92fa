/*
 * Shows one article: the body loads into a WebView from the article detail URL, while a chain of
 * requests fills in the rest of the screen. HttpArticleDiggCheck sets the like button, then on any
 * successful response calls HttpArticleClickAdd, which calls HttpArticleInfo to fill the header,
 * the optional video player and the adapter for recommended articles. HttpArticleInfo then calls
 * HttpRecommendList, which fills that adapter, reveals the content layout and dismisses the
 * loading dialog shown in onCreate. The like button switches between HttpArticleDiggAdd and
 * HttpArticleDiggDelete based on fabulousId, and a completed share through OnekeyShare reports a
 * repost.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ArticleDiggCheck;
import com.zenlazo.adroid.zenlazo.entity.ArticleInfo;
import com.zenlazo.adroid.zenlazo.entity.ArticleList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The network callbacks below all write into these fields. articleInfo stays null until
 * HttpArticleInfo gets a response with content, and showShare depends on that.
 */
public class ArticleActivity extends CompatHomeKeyActivity {

    private ImageView article_activity_back;
    private TextView article_activity_title;
    private TextView article_activity_author;
    private TextView article_activity_look_see;
    private TextView article_activity_create_time;
    private ImageView article_activity_share;
    private ImageView article_activity_fabulous;
    private WebView artcle_web_view;
    private WebSettings webSettings;
    private ListViewForScrollView artcle_web_list;
    private NiceVideoPlayer custom_nice_video;
    /**
     * Read once in onCreate from the "articleId" intent extra and reused in every request URL,
     * including the WebView URL.
     */
    private String articleId;
    private ArticleInfo articleInfo;
    private ArticleList articleList;
    /**
     * Four callbacks parse into this one field (digg check, click add, digg add, digg delete), so
     * it always holds whichever response was parsed last.
     */
    private ArticleDiggCheck articleDiggCheck;
    private TalentrePostAdd talentrePostAdd;
    private TextView article_activity_zan;
    /**
     * Created inside the HttpArticleInfo callback and filled by HttpRecommendList; it stays null
     * until an article info response with content has arrived.
     */
    private QuickAdapter<ArticleList.ContentBean> mAdapter;
    /**
     * Overwritten with the screen width each time a recommended row is bound.
     */
    private int width;
    /**
     * 点赞，1:点赞，0：未点赞
     */
    private int fabulousId = 0;
    /**
     * Shown in onCreate and dismissed only in the HttpRecommendList callback, so it covers the
     * whole request chain.
     */
    private LoadingDialog dialog;
    /**
     * Made visible only in the HttpRecommendList callback, once the recommend response has
     * arrived.
     */
    private LinearLayout article_activity_ly;


    /**
     * Starts the load: shows the dialog, reads the id, finds the views and starts the request
     * chain, then attaches the click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);
        dialog = new LoadingDialog(this);
        // Touching outside the dialog cannot close it, so the user waits until the chain reaches
        // HttpRecommendList.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Must be read before initView, which uses articleId for the WebView URL and for the first
        // request.
        articleId = getIntent().getStringExtra("articleId");
        initView();
        // Listeners are attached after initView because the view fields are only assigned there
        // and are null before it.
        article_activity_back.setOnClickListener(backClickLis);
        article_activity_fabulous.setOnClickListener(fabulousClickLis);
        article_activity_share.setOnClickListener(shareClickLis);
    }

    /**
     * 点赞数图片点击
     */
    View.OnClickListener fabulousClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // fabulousId 0 sends a like and 1 removes it. The field changes only when the server
            // confirms, in HttpArticleDiggAdd or HttpArticleDiggDelete.
            if (fabulousId == 0) {
                HttpArticleDiggAdd(articleId);
            } else {
                HttpArticleDiggDelete(articleId);
            }
        }
    };

    /**
     * 点击返回
     */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        // Closes this screen; onStop then releases the video player.
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 分享事件
     */
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };

    /**
     * Looks up every view, starts the WebView load and starts the request chain; the WebView load
     * and the chain run side by side.
     */
    private void initView() {
        custom_nice_video = (NiceVideoPlayer) findViewById(R.id.custom_nice_video);

        article_activity_back = (ImageView) findViewById(R.id.article_activity_back);
        article_activity_title = (TextView) findViewById(R.id.article_activity_title);
        article_activity_author = (TextView) findViewById(R.id.article_activity_author);
        article_activity_look_see = (TextView) findViewById(R.id.article_activity_look_see);
        article_activity_create_time = (TextView) findViewById(R.id.article_activity_create_time);
        artcle_web_view = (WebView) findViewById(R.id.artcle_web_view);
        article_activity_share = (ImageView) findViewById(R.id.article_activity_share);
        article_activity_fabulous = (ImageView) findViewById(R.id.article_activity_fabulous);
        artcle_web_list = (ListViewForScrollView) findViewById(R.id.artcle_web_list);
        article_activity_zan = (TextView) findViewById(R.id.article_activity_zan);
        article_activity_ly = (LinearLayout) findViewById(R.id.article_activity_ly);
        // Only the article body comes from this page. Title, author, counts and video come from
        // the article info request.
        artcle_web_view.loadUrl(MyApplication.URL + "article/articledetail?id=" + articleId);
        webSettings = artcle_web_view.getSettings();
        // Renders the WebView text one step smaller than the default size.
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // First link of the chain. It leads through HttpArticleClickAdd and HttpArticleInfo to
        // HttpRecommendList.
        HttpArticleDiggCheck(articleId);
    }

    /**
     * 获取文章详情数据
     */
    public void HttpArticleInfo() {
        // The article id is concatenated into the query string as is.
        OkGo.get(MyApplication.URL + "article/articleinfo?article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        // fastjson only checks that "content" is present and not an empty string.
                        // If that check fails, nothing on screen changes and the chain stops here.
                        if (content != null && !content.equals("")) {
                            // Gson parses the same response string again into the typed
                            // ArticleInfo that the rest of the class uses.
                            articleInfo = ug.fromJson(s, ArticleInfo.class);
                            //判断是否是视频
                            if (articleInfo.getContent().getContent_type().equals("1")) {
                                custom_nice_video.setVisibility(View.GONE);
                            } else {
                                custom_nice_video.setVisibility(View.VISIBLE);
                                custom_nice_video.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
                                custom_nice_video.setUp(articleInfo.getContent().getVideo_url(), null);
                                TxVideoPlayerController controller = new TxVideoPlayerController(ArticleActivity.this);
                                controller.setTitle(articleInfo.getContent().getTitle());
                                Glide.with(ArticleActivity.this).load(articleInfo.getContent().getCover()).crossFade().into(controller.imageView());
                                custom_nice_video.setController(controller);
                            }
                            article_activity_title.setText(articleInfo.getContent().getTitle());
                            article_activity_author.setText(articleInfo.getContent().getAuthor());
                            article_activity_look_see.setText(String.valueOf(articleInfo.getContent().getClick_count()));
                            article_activity_create_time.setText(articleInfo.getContent().getCreate_time());
                            article_activity_zan.setText(String.valueOf(articleInfo.getContent().getDigg_count()));
                            // The recommend request starts before mAdapter is assigned below. Its
                            // callback calls mAdapter.addAll, so it relies on its response being
                            // handled after this callback has finished.
                            HttpRecommendList(articleInfo.getContent().getCat_id(), articleInfo.getContent().getArticle_id());

                            // Binds each recommended article to a row sized to the screen, with
                            // the cover loaded through Universal Image Loader.
                            mAdapter = new QuickAdapter<ArticleList.ContentBean>(ArticleActivity.this, R.layout.article_list_item_layout) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, final ArticleList.ContentBean item) {
                                    ImageView article_list_item_image = helper.getView(R.id.article_list_item_image);
                                    TextView article_list_item_title = helper.getView(R.id.article_list_item_title);
                                    TextView article_list_item_look_see = helper.getView(R.id.article_list_item_look_see);
                                    TextView article_list_fabulous = helper.getView(R.id.article_list_fabulous);
                                    LinearLayout article_list_item_ly = helper.getView(R.id.article_list_item_ly);
                                    TextView article_list_time = helper.getView(R.id.article_list_time);

                                    //获取屏幕宽
                                    DisplayMetrics dm = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    // Recomputed for every row. A 1080 px wide screen gives an
                                    // image width of 1080 * 2 / 5 = 432 px.
                                    width = dm.widthPixels;
                                    int newWidth = width;
                                    ViewGroup.LayoutParams linearParams = article_list_item_image.getLayoutParams(); //取图片当前的布局参数
                                    linearParams.width = newWidth * 2 / 5;// 图片宽设为屏幕宽的2/5
                                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    article_list_item_image.setLayoutParams(linearParams); //使设置好的布局参数应用到图片
                                    article_list_item_image.setMaxWidth(newWidth);
                                    // Caps the height at 9/16 of the screen width. With 1080 px
                                    // that is 9720 / 16 = 607 after integer division.
                                    article_list_item_image.setMaxHeight(newWidth * 9 / 16);

                                    // Built again for every row. The same placeholder shows while
                                    // loading and on failure, and RGB_565 uses 2 bytes per pixel
                                    // instead of the 4 of ARGB_8888.
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片在加载时显示的图片
                                            .showImageOnFail(R.mipmap.zenlazo_four)        //设置图片加载失败时显示的图片
                                            .cacheInMemory(true)            //设置下载的图片是否缓存在内存
                                            .cacheOnDisk(true)            //设置下载的图片是否缓存在SD卡中
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .build();                    //创建配置过的DisplayImageOptions对象
                                    ImageLoader.getInstance().displayImage(item.getCover(),
                                            article_list_item_image, options);
                                    article_list_item_title.setText(item.getTitle());
                                    article_list_item_look_see.setText(item.getClick_count());
                                    article_list_fabulous.setText(item.getDigg_count());
                                    article_list_time.setText(item.getCreate_time());

                                    // The row click opens the tapped article in a new
                                    // ArticleActivity on top of this one, which runs the same load
                                    // chain for that id.
                                    article_list_item_ly.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent articleIntent = new Intent(context, ArticleActivity.class);
                                            articleIntent.putExtra("articleId", item.getArticle_id());
                                            startActivity(articleIntent);
                                        }
                                    });
                                }
                            };
                            // The adapter starts empty; rows appear when HttpRecommendList adds
                            // the items.
                            artcle_web_list.setAdapter(mAdapter);
                        }
                    }
                });
    }

    /**
     * Reads whether the current user has liked the article and sets the like icon. On any
     * successful response it continues to HttpArticleClickAdd.
     */
    public void HttpArticleDiggCheck(String articleId) {
        // user_id and token come from preferences; when they are not stored, empty strings are
        // sent.
        OkGo.get(MyApplication.URL + "article/articlediggcheck?user_id=" +
                PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        articleDiggCheck = ug.fromJson(s, ArticleDiggCheck.class);
                        //用户没有登录
                        if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004")) {
                            // Every outcome moves the load on to HttpArticleClickAdd. Only these
                            // three also set the like state; any other response leaves it as is.
                            HttpArticleClickAdd();
                        }
                        //用户已登录，可实现相应操作
                        else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("false")) {
                            // Content "false" means not liked yet: the next tap sends a like.
                            fabulousId = 0;
                            article_activity_fabulous.setImageResource(R.mipmap.fabulous_gray);
                            HttpArticleClickAdd();
                        }
                        else if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("true")) {

                            // Content "true" means already liked: the next tap removes the like.
                            fabulousId = 1;
                            article_activity_fabulous.setImageResource(R.mipmap.fabulous_blue);
                            HttpArticleClickAdd();
                        } else {
                            HttpArticleClickAdd();
                        }
                    }
                });
    }

    /**
     * 获取推荐新闻列表
     */
    public void HttpRecommendList(String cat_id, String exclude) {
        // Asks for five hot articles in the same category and passes the current article id as
        // exclude.
        OkGo.get(MyApplication.URL + "article/recommendlist?type=hot&nums=5&cat_id=" + cat_id + "&exclude=" + exclude)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        // Even with no recommendations the layout is revealed and the dialog
                        // dismissed, so the screen does not stay behind the dialog.
                        if (content == null || content.equals("")) {
                            article_activity_ly.setVisibility(View.VISIBLE);
                            dialog.dismiss();

                        } else {
                            articleList = ug.fromJson(s, ArticleList.class);
                            // With a divider height of 0 the rows are drawn without separators.
                            artcle_web_list.setDividerHeight(0);
                            // Appends to the adapter created in HttpArticleInfo. The chain runs
                            // once per activity, so this adds the items once.
                            mAdapter.addAll(articleList.getContent());
                            article_activity_ly.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends the same user_id, token and article id as the digg check. Whatever comes back, it
     * moves on to HttpArticleInfo.
     */
    public void HttpArticleClickAdd() {
        OkGo.get(MyApplication.URL + "article/articleclickadd?user_id=" +
                PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        // The parsed result replaces the digg check result in articleDiggCheck and
                        // is not used again in this method.
                        articleDiggCheck = ug.fromJson(s, ArticleDiggCheck.class);
                        HttpArticleInfo();
                    }
                });
    }

    /**
     * Adds a like. Only error 0 with empty content counts as success and sets fabulousId to 1 with
     * the blue icon.
     */
    public void HttpArticleDiggAdd(String articleId) {
        OkGo.get(MyApplication.URL + "article/articlediggadd?user_id=" +
                PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        articleDiggCheck = ug.fromJson(s, ArticleDiggCheck.class);
                        //用户没有登录
                        if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004")) {
                            Toast.makeText(ArticleActivity.this, "您还没有登录,暂时无法使用此功能!", Toast.LENGTH_SHORT).show();
                        }
                        if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {

                            fabulousId = 1;
                            article_activity_fabulous.setImageResource(R.mipmap.fabulous_blue);
                            Toast.makeText(ArticleActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Removes a like, the counterpart of HttpArticleDiggAdd. Only error 0 with empty content sets
     * fabulousId back to 0 and the icon back to gray.
     */
    public void HttpArticleDiggDelete(String articleId) {
        OkGo.get(MyApplication.URL + "article/articlediggdelete?user_id=" +
                PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        articleDiggCheck = ug.fromJson(s, ArticleDiggCheck.class);
                        //用户没有登录
                        if (articleDiggCheck.getError() == 1 && articleDiggCheck.getCode().equals("10004")) {
                            Toast.makeText(ArticleActivity.this, "您还没有登录,暂时无法使用此功能!", Toast.LENGTH_SHORT).show();
                        }
                        if (articleDiggCheck.getError() == 0 && articleDiggCheck.getContent().equals("")) {

                            fabulousId = 0;
                            article_activity_fabulous.setImageResource(R.mipmap.fabulous_gray);
                        }
                    }
                });
    }

    /**
     * Fills the share sheet from articleInfo and sends a repost request when a share completes.
     */
    private void showShare() {
        // 文章详情尚未加载
        if (articleInfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(articleInfo.getContent().getTitle());
        //分享的连接
        oks.setTitleUrl(articleInfo.getContent().getShare_url());
        //分享内容
        oks.setText(articleInfo.getContent().getShare_desc());
        // setUrl, setTitleUrl and setSiteUrl all receive the same share_url.
        oks.setUrl(articleInfo.getContent().getShare_url());
        //分享出现的站点
        oks.setSite(getString(R.string.app_name));
        //分享出现的站点地址
        oks.setSiteUrl(articleInfo.getContent().getShare_url());
        // The article cover image is used as the share image.
        oks.setImageUrl(articleInfo.getContent().getCover());
        //设置自定义的外部回调
        oks.setCallback(new PlatformActionListener() {
            // Only a completed share shows the success toast and calls HttpTalentrePostAdd.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(ArticleActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                HttpTalentrePostAdd();
            }

            // A share error shows nothing and sends no request.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            // A cancelled share shows the "分享失败" toast.
            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(ArticleActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });

        // 启动分享GUI
        oks.show(ArticleActivity.this);
    }

    /**
     * Reports a repost for this article. Unlike the like requests, it sends no user_id or token.
     */
    public void HttpTalentrePostAdd() {
        OkGo.get(MyApplication.URL + "article/articlerepostadd?article_id=" + articleId)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson ug = new Gson();
                        // The parsed result is stored in talentrePostAdd and not read anywhere
                        // else in this class.
                        talentrePostAdd = ug.fromJson(s, TalentrePostAdd.class);

                    }
                });
    }

    /**
     * The player is released whenever the screen leaves the foreground, so playback does not go on
     * in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If NiceVideoPlayerManager reports the back press as handled, the activity stays open.
        // Otherwise the default back behaviour closes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
