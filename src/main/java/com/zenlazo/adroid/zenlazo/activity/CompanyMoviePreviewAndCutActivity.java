/*
 * Lets a company preview a local video, enter a title and description, and publish it. initView
 * reads the local file path and company id from the launching intent, builds timestamped remote
 * paths for the video and a thumbnail, and sets up the player, progress dialog and resumable
 * uploader. Tapping release checks duration, size and title, then uploads the file. A successful
 * upload calls HttpUserVideoSave, which registers the remote paths with the server and closes the
 * screen when the server reports no error. The progress dialog stays up from release until the
 * upload fails or the save request returns.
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
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业发布视频
 */

public class CompanyMoviePreviewAndCutActivity extends CompatHomeKeyActivity {

    private NiceVideoPlayer company_movie_preview_nice_video;
    private TextView company_video_preview_release;
    private EditText company_video_preview_title;
    private EditText company_video_preview_describe;
    /**
     * Local file path from the intent, used for preview, validation and as the upload source; not
     * to be confused with videoPath, the remote destination.
     */
    private String mVideoPath;
    private TitleView company_movie_preview__title;
    private File file;
    private int folderIndex;
    private String companyId;
    /**
     * Remote destination paths built once in initView from the company id and timeStamp; both are
     * sent to the save endpoint after the upload.
     */
    private String videoPath;
    private String imgPath;
    private String timeStamp;
    private String YEAR;
    private String MONTH;
    private String DAY_OF_MONTH;
    private String HOUR_OF_DAY;
    private String MINUTE;
    private String SECOND;
    private UserVideoSave userVideoSave;
    private String title;
    /**
     * Upload credentials; the password is MD5-hashed with UpYunUtils before it is handed to the
     * ResumeUploader in initView.
     */
    public static String OPERATER = "your_operator"; // 又拍云操作员
    public static String PASSWORD = "your_password"; // 又拍云密码

    public static String SPACE = "your_space"; // 又拍云空间名
    //上传视频返回的对象。进度条对象
    private LoadingSpeedDialog dialog;
    /**
     * Resumable uploader created in initView with MD5 checking on; its progress listener feeds the
     * static progress field of LoadingSpeedDialog.
     */
    private ResumeUploader uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_movie_preview_and_cut_activity);
        initView();

        company_video_preview_release.setOnClickListener(releaseClickLis);
        company_movie_preview__title.setOnLeftClickListenter(backClickLis);//返回

    }

    private void initView() {
        //获取传递过来的视频路径和企业id
        mVideoPath = getIntent().getStringExtra("videoPath");
        companyId = getIntent().getStringExtra("companyId");


        // 生成时间戳
        Calendar calendar = Calendar.getInstance();
        // Fields after the year are zero-padded, so 2024-01-02 03:04:05 becomes "20240102030405";
        // the stamp is fixed when the screen opens,
        // not when the video is released.
        YEAR = String.valueOf(calendar.get(Calendar.YEAR));
        // Locale.US keeps the digits ASCII whatever the device locale, so the stamp is safe inside
        // a remote file name.
        MONTH = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
        DAY_OF_MONTH = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        HOUR_OF_DAY = String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY));
        MINUTE = String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));
        SECOND = String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND));
        timeStamp = YEAR + MONTH + DAY_OF_MONTH + HOUR_OF_DAY + MINUTE + SECOND;

        //视频预览
        company_movie_preview_nice_video = (NiceVideoPlayer) findViewById(R.id.company_movie_preview_nice_video);


        //发布按钮
        company_video_preview_release = (TextView) findViewById(R.id.company_video_preview_release);

        //标题
        company_video_preview_title = (EditText) findViewById(R.id.company_video_preview_title);

        //简介
        company_video_preview_describe = (EditText) findViewById(R.id.company_video_preview_describe);

        //头布局
        company_movie_preview__title = (TitleView) findViewById(R.id.company_movie_preview__title);


        company_movie_preview_nice_video.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // The preview plays the same local file that will later be uploaded.
        company_movie_preview_nice_video.setUp(mVideoPath, null);


        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("编辑视频信息");


        Glide.with(this)
                .load(R.mipmap.zenlazo_four)
                .crossFade()
                .into(controller.imageView());
        company_movie_preview_nice_video.setController(controller);

        dialog = new LoadingSpeedDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // The uploader gets the MD5 of the password, not the password itself.
        uploader = new ResumeUploader(SPACE, OPERATER, UpYunUtils.md5(PASSWORD));
        uploader.setCheckMD5(true);

        // companyId must be a decimal integer string, or parseInt throws and the screen fails to
        // open; e.g. "1234" gives folder 34, so the video goes to
        // /company_video/34/1234/video_original_1234_<timeStamp>.mp4.
        folderIndex = Integer.parseInt(companyId) % 100;
        videoPath = "/company_video" + "/" + folderIndex + "/" + companyId + "/"
                + "video_original_" + companyId + "_" + timeStamp + ".mp4";
        imgPath = "/company_video" + "/" + folderIndex + "/" + companyId + "/"
                + "thumb_" + companyId + "_" + timeStamp + ".jpg";

        //视频上传
        uploader.setOnProgressListener(new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                //这里实现进度条
                if (contentLength > 0) {
                    // Percent written plus one, stored in a static field the dialog reads; e.g.
                    // 500 of 1000 bytes gives 50 + 1 = 51.
                    LoadingSpeedDialog.progress = (int) ((bytesWrite * 100) / contentLength) + 1;
                }
            }
        });


    }

    //点击事件-返回
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    //点击事件
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //判断视频时长和文件大小
            file = new File(mVideoPath);
            // MediaPlayer is created only to read the duration and is released at once; if it
            // cannot be created, the duration counts as 0 and the too-short message is shown.
            MediaPlayer mmp = getVideoMediaPlayer(file);
            long videoDuration = mmp != null ? mmp.getDuration() : 0;
            if (mmp != null) mmp.release();
            // Duration is in milliseconds, so clips under 5 seconds are rejected.
            if (videoDuration >= 5000) {
                // The size is read in megabytes and compared against 50; the toast below calls this
                // limit 50MB.
                double videoSizeMb = FileSizeUtil.getFileOrFilesSize(mVideoPath, FileSizeUtil.SIZETYPE_MB);
                if (videoSizeMb <= 50) {
                    // Only an exactly empty title is rejected; a title of spaces passes.
                    if (company_video_preview_title.getText().toString().equals("")) {
                        Toast.makeText(CompanyMoviePreviewAndCutActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is shown before the asynchronous upload starts and is
                        // dismissed by the upload or save callbacks, not here.
                        dialog.show();
                        // The title is captured now so the value saved after the upload is the one
                        // that passed validation.
                        title = company_video_preview_title.getText().toString();
                        //又拍云视频上传
                        resumeUpload();
                        LoadingSpeedDialog.resumeUpload();
                    }
                } else {
                    Toast.makeText(CompanyMoviePreviewAndCutActivity.this, "视频过大,请上传小于50MB的视频", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(CompanyMoviePreviewAndCutActivity.this, "视频时长过短,请重新上传", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 又拍云视频断点续传
     */
    public void resumeUpload() {
        File video = new File(mVideoPath);
        // Uploads the local file to the precomputed remote path; the result arrives later through
        // the listener.
        uploader.upload(video, videoPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // On success the dialog stays open while the save request runs; on failure it is
                // dismissed here.
                if (isSuccess) {
                    HttpUserVideoSave(videoPath, imgPath, title, company_video_preview_describe.getText().toString());
                } else {
                    Toast.makeText(CompanyMoviePreviewAndCutActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 企业视频保存接口
     */
    public void HttpUserVideoSave(String videoPath, String imgPath, String title, String describe) {
        // Credentials come from preferences and default to empty strings when absent.
        OkGo.post(MyApplication.URL + "video/companyvideosave")//
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("video_url", videoPath)//视频地址
                .params("thumb_url", imgPath)//图片地址
                .params("video_title", title)//标题
                .params("video_desc", describe)//描述
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("content");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        JSON.parseObject(s).get("code");
                        Object message = JSON.parseObject(s).get("message");
                        // error 1 shows the server message and keeps the screen open so the user
                        // can retry; any other value is parsed into UserVideoSave, whose message
                        // is shown before the screen closes.
                        if (error == 1) {
                            Toast.makeText(CompanyMoviePreviewAndCutActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            //成功
                            userVideoSave = gson.fromJson(s, UserVideoSave.class);
                            Toast.makeText(CompanyMoviePreviewAndCutActivity.this, userVideoSave.getMessage(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure only dismisses the dialog, leaving the screen and form
                        // as they are.
                        super.onError(call, response, e);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 获取视频MediaPlayer
     *
     * @return
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        // Both a thrown exception and a null return from MediaPlayer.create reach the caller as
        // null.
        try {
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A first back press (repeat count 0) goes through onBackPressed so the player can handle it
     * first; held-key repeats fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // 进行操作
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player when the screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it consumed the back press, the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
