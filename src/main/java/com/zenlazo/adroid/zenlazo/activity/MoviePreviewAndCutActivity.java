/*
 * Lets the user preview a local video, given by the "videoPath" intent extra, in a NiceVideoPlayer
 * and publish it with a title and description. A release tap checks duration, size and title, then
 * hands the file to a ResumeUploader whose remote path initView builds from the stored user id and
 * a timestamp. When the upload completes, HttpUserVideoSave posts the video and thumbnail paths
 * and the texts to the server, and on success the screen finishes. Upload progress reaches
 * LoadingSpeedDialog through its static progress field while the dialog is shown.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.upyun.library.common.ResumeUploader;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.LoadingSpeedDialog;
import com.zenlazo.adroid.zenlazo.entity.UserVideoSave;
import com.zenlazo.adroid.zenlazo.utils.FileSizeUtil;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.video.CompatHomeKeyActivity;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.io.File;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class MoviePreviewAndCutActivity extends CompatHomeKeyActivity {


    private TextView video_preview_release;
    private EditText video_preview_title,video_preview_describe;
    private TitleView movie_preview__title;
    private NiceVideoPlayer movie_preview_nice_video;
    private String mVideoPath;

    public static String OPERATER = "YOUR_OPERATOR";
    public static String PASSWORD = "YOUR_PASSWORD";
    public static String SPACE = "zenlazo";

    private String title;
    private String videoPath;
    private String imgPath;
    private UserVideoSave userVideoSave;

    private ResumeUploader uploader;
    /**
     * Calendar fields captured once in initView, so every upload from this screen instance uses
     * the same time string.
     */
    private String YEAR,MONTH,DAY_OF_MONTH,HOUR_OF_DAY,MINUTE,SECOND;
    private String timeStamp;
    private int folderIndex;
    private LoadingSpeedDialog dialog;
    private File file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_preview_and_cut_activity);
        initView();
        video_preview_release.setOnClickListener(releaseClickLis);
        movie_preview__title.setOnLeftClickListenter(backClickLis);

    }
    private void initView() {
        mVideoPath=getIntent().getStringExtra("videoPath");
        Calendar calendar = Calendar.getInstance();
        YEAR = String.valueOf(calendar.get(Calendar.YEAR));
        MONTH = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        DAY_OF_MONTH = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        HOUR_OF_DAY = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        MINUTE = String.valueOf(calendar.get(Calendar.MINUTE));
        SECOND = String.valueOf(calendar.get(Calendar.SECOND));
        // The fields are joined without zero padding, so a minute of 5 adds "5" rather than "05"
        // and the string length varies.
        timeStamp = YEAR + MONTH + DAY_OF_MONTH + HOUR_OF_DAY + MINUTE + SECOND ;
        movie_preview_nice_video= (NiceVideoPlayer) findViewById(R.id.movie_preview_nice_video);
        video_preview_release= (TextView) findViewById(R.id.video_preview_release);
        video_preview_title= (EditText) findViewById(R.id.video_preview_title);
        video_preview_describe= (EditText) findViewById(R.id.video_preview_describe);
        movie_preview__title= (TitleView) findViewById(R.id.movie_preview__title);
        // 111: IJK player
        movie_preview_nice_video.setPlayerType(111);
        movie_preview_nice_video.setUp(mVideoPath,null);

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("编辑视频信息");
        Glide.with(this)
                .load(R.mipmap.zenlazo_four)
                .crossFade()
                .into(controller.imageView());
        movie_preview_nice_video.setController(controller);
        dialog=new LoadingSpeedDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // The uploader gets the space name, the operator and the MD5 digest of the password rather
        // than the password itself.
        uploader = new ResumeUploader(SPACE, OPERATER, UpYunUtils.md5(PASSWORD));
        uploader.setCheckMD5(true);
        // Throws NumberFormatException if the stored user id is empty or not numeric. The
        // remainder picks a directory: user id 12345 gives 45, so the video goes to
        // /user_video/45/12345/video_original_12345_<time>.mp4.
        folderIndex=Integer.parseInt(PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id",""))%100;
        videoPath= "/user_video/"+folderIndex+"/"+ PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id","")+"/video_original_"+ PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id","")+"_"+timeStamp+".mp4";
        // Only the video file is uploaded here; this thumbnail path is just reported to the
        // server.
        imgPath= "/user_video/"+folderIndex+"/"+PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id","") +"/thumb_"+ PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id","")+"_"+timeStamp+".jpg";
        uploader.setOnProgressListener(new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Integer division plus one, so 500 of 1000 bytes gives 51 and a finished upload
                // gives 101; the value goes to a static field that the dialog reads.
                if (contentLength > 0) {
                    LoadingSpeedDialog.progress= (int) (((bytesWrite * 100) / contentLength)+1);
                }
            }
        });

    }
    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();

        }
    };

    View.OnClickListener releaseClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            file=new File(mVideoPath);
            // A null player gives a duration of 0, so a file that cannot be opened gets the
            // too-short message.
            MediaPlayer player = getVideoMediaPlayer(file);
            long duration = 0;
            if (player == null) {
                duration = 0;
            } else {
                duration = player.getDuration();
                player.release();
            }
            // The checks run in this order: clips under 5000 ms are rejected first, then files
            // over 50 in FileSizeUtil's unit 3, which the message calls megabytes, then an empty
            // title.
            if (duration>=(long)5*1000){
                double size = FileSizeUtil.getFileOrFilesSize(mVideoPath, 3);
                if (size<=50){
                    if (video_preview_title.getText().toString().equals("")){
                        Toast.makeText(MoviePreviewAndCutActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog is shown before the upload starts so that progress has
                        // somewhere to appear; it is dismissed on every failure path and on
                        // success.
                        dialog.show();
                        title=video_preview_title.getText().toString();

                        resumeUpload();
                        LoadingSpeedDialog.resumeUpload();
                    }
                }else {
                    Toast.makeText(MoviePreviewAndCutActivity.this,"视频过大,请上传小于50MB的视频" , Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(MoviePreviewAndCutActivity.this, "视频时长过短,请重新上传", Toast.LENGTH_SHORT).show();
            }
        }
    };
    public void resumeUpload(){

        File file = new File(mVideoPath);
        // The target is the path fixed in initView, so a second release tap on the same screen
        // uploads to the same remote name.
        uploader.upload(file, videoPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    // The description is read when the upload completes, not when release was
                    // tapped, so edits made during the upload are sent.
                    HttpUserVideoSave(videoPath,imgPath,title,video_preview_describe.getText().toString());
                }else {
                    Toast.makeText(MoviePreviewAndCutActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

    }

    public void HttpUserVideoSave(String videoUrl, String thumbUrl, String videoTitle, String videoDesc){

        // A form POST with the stored user id and token plus the two remote paths, the title
        // captured at release and the current description.
        OkGo.<String>post(MyApplication.URL+"video/videosave").params("user_id",PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(MoviePreviewAndCutActivity.this,"token",""))
                .params("video_url",videoUrl)
                .params("thumb_url",thumbUrl)
                .params("video_title",videoTitle)
                .params("video_desc",videoDesc).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                Object content = JSON.parseObject(s).get("content");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object code = JSON.parseObject(s).get("code");
                Object message = JSON.parseObject(s).get("message");
                // Error 1 keeps the screen open so the user can try again. Any other error value
                // is treated as success: the response is parsed into UserVideoSave, its message is
                // shown and the screen closes.
                if (error==1){
                    Toast.makeText(MoviePreviewAndCutActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }else {
                    userVideoSave=gson.fromJson(s,UserVideoSave.class);
                    Toast.makeText(MoviePreviewAndCutActivity.this, userVideoSave.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
            }
        });
    }
    /**
     * 获取本地视频文件信息
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try {
            // MediaPlayer.create returns null when it cannot prepare the file, and the catch turns
            // any exception into a null result too, so callers must always handle null.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }
    // 监控/拦截/屏蔽系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through onBackPressed, which asks NiceVideoPlayerManager
        // first, and consumes the key; repeated key events fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // 很重要，在停止的时候释放掉播放器
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports the back press as handled, the activity stays open;
        // otherwise normal back handling closes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
