/*
 * Plays one video described by intent extras (title, cover image URL, video URL and article id) in
 * a NiceVideoPlayer with a TxVideoPlayerController. onCreate first sets up the player in initView,
 * then reports the view to the article click endpoint, which needs the article id that initView
 * reads. The player is released through NiceVideoPlayerManager in onStop. A back press goes first
 * to that manager and only closes the activity when the manager does not consume it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ArticleDiggCheck;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;

import okhttp3.Call;
import okhttp3.Response;

/*发声视听  视频详情*/
public class VocalizationVideoDetailsActivity extends CompatHomeKeyActivity {
    /**
     * These four values are read from the intent in initView and are null when an extra is
     * missing.
     */
    private String videoTitle;//视频标题
    private String videoUrl;//视频URL
    private String articleId;//视频ID
    private String cover;//缩略图URL
    private ArticleDiggCheck articleDiggCheck;

    private ImageView video_details_back;
    private NiceVideoPlayer video_details_videoplayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vocalization_video_details_activity);
        initView();
        // Must follow initView, since articleId is only assigned there and would otherwise be
        // concatenated into the URL as "null".
        HttpArticleClickAdd();//调用点击视频接口
        video_details_back.setOnClickListener(backClickLis);
    }
    private void initView() {
        videoTitle = getIntent().getStringExtra("video_title");
        cover = getIntent().getStringExtra("cover");
        videoUrl = getIntent().getStringExtra("video_url");
        articleId = getIntent().getStringExtra("article_id");

        video_details_back=(ImageView)findViewById(R.id.video_details_back);
        video_details_videoplayer=(NiceVideoPlayer)findViewById(R.id.video_details_videoplayer);
        // Selects the IjkPlayer backend instead of the platform MediaPlayer.
        video_details_videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        // The second argument is the request header map, passed as null here.
        video_details_videoplayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(videoTitle);
        // Glide fills the controller's cover image view from the cover URL with a cross-fade.
        Glide.with(this).load(cover)
                .crossFade()
                .into(controller.imageView());
        video_details_videoplayer.setController(controller);
    }
    /*点击视频添加*/
    public void HttpArticleClickAdd(){
        OkGo.get(MyApplication.URL+"article/articleclickadd?user_id="+
                PreferenceUtils.getPrefString(this,"user_id","")+
                "&token="+PreferenceUtils.getPrefString(this,"token","")+
                "&article_id="+articleId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                // The parsed response is only stored in articleDiggCheck.
                articleDiggCheck = gson.fromJson(s, ArticleDiggCheck.class);
            }
        });
    }

    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared player when the activity stops frees its resources even when the
        // screen is left through the home key.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager handles the back press itself, the activity stays open; otherwise the
        // default back behavior finishes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
