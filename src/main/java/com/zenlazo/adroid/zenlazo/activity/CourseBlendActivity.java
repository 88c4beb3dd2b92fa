/*
 * Shows one course chapter. It reads the chapter ids, name, type and media path from the launching
 * Intent and loads a server-rendered chapter page into the WebView. For type "2" it shows audio
 * controls that drive a Player bound to the SeekBar, and it registers a call-state listener so
 * that ringing and hang-up reach the Player; type "1" hides those controls. The stop image starts
 * playback and then gives way to the play image, whose clicks toggle pause. Seeking works out a
 * position while the bar moves and applies it on release. onDestroy unregisters the listener and
 * stops the Player.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.Player;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

//点播详情界面

public class CourseBlendActivity extends AppCompatActivity {
    //分别为返回按钮，音频播放的布局，拖动条，时间标签，标题，音频播放按钮，章节名，webview
    private ImageView activity_course_blend_back;
    /**
     * Container of the audio controls; hidden for type "1", shown for type "2", and left as the
     * layout declares for any other type.
     */
    private RelativeLayout activity_course_blend_music_rl;
    private SeekBar skbProgress;
    private TextView activity_course_blend_music_time;
    private TextView activity_course_title;
    private ImageView image_play;
    private ImageView image_stop;
    private TextView activity_course_blend_chapter_name;
    private WebView activity_course_blend_web;

    /**
     * These "" defaults are overwritten in initView by Intent extras, which are null when the
     * launcher did not put that extra.
     */
    private String chapterName = "";//标题
    /**
     * Compared with "1" and "2" only; any other value loads no web page and registers no call
     * listener, though the Player is still created.
     */
    private String chapterType = "";//音频，视频
    /**
     * Handed to the Player constructor together with the SeekBar the Player updates.
     */
    private String mediaUrl = "";//播放路径
    private String courseId = "";//课程ID
    /**
     * Sent as the cid query parameter of the chapter detail page.
     */
    private String chapterId = "";
    private WebSettings webSettings;
    /**
     * Assigned only in the audio branch, so onDestroy's null check tells whether a call listener
     * was registered.
     */
    private MyPhoneListener phoneListener;

    //播放的具体实现
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks every view up by id.
        setContentView(R.layout.activity_course_blend);

        initView();
        // Listeners are attached after initView, since the view fields are null until it has run.
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        image_play.setOnClickListener(new ClickEvent());
        // Both images share the ClickEvent logic, which tells them apart by comparing the clicked
        // view with each field.
        image_stop.setOnClickListener(new ClickEvent());

        //返回按钮点击返回
        activity_course_blend_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //初始化，传值，赋值
    private void initView() {
        // Each extra is read once per creation; the query string is built from courseId and
        // chapterId.
        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        chapterType = getIntent().getStringExtra("chapterType");
        mediaUrl = getIntent().getStringExtra("mediaUrl");

        activity_course_blend_back = (ImageView) findViewById(R.id.activity_course_blend_back);
        activity_course_blend_music_rl = (RelativeLayout) findViewById(R.id.activity_course_blend_music_rl);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        activity_course_blend_music_time = (TextView) findViewById(R.id.activity_course_blend_music_time);
        activity_course_title = (TextView) findViewById(R.id.activity_course_title);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_stop = (ImageView) findViewById(R.id.image_stop);
        activity_course_blend_chapter_name = (TextView) findViewById(R.id.activity_course_blend_chapter_name);
        activity_course_blend_web = (WebView) findViewById(R.id.activity_course_blend_web);

        //把标题设置为可滚动并赋值
        activity_course_blend_chapter_name.setSelected(true);
        activity_course_blend_chapter_name.setText(chapterName);
        // The chapter name fills both the scrolling chapter label and the title bar.
        activity_course_title.setText(chapterName);
        //创建player实例
        player = new Player(mediaUrl, skbProgress);
        //判断是视频类型还是音频类型
        if (chapterType.equals("1")) {
            //视频 ，隐藏音频播放
            activity_course_blend_music_rl.setVisibility(View.GONE);
            //加载web页面
            activity_course_blend_web.loadUrl(MyApplication.URL + "course/chapterdetail?cid=" + chapterId + "&user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&id=" + courseId);
            //设置字体大小
            webSettings = activity_course_blend_web.getSettings();
            // Both branches load the same URL and text size; they differ only in the audio
            // layout's visibility and the call listener.
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (chapterType.equals("2")) {
            //音频，显示音频播放
            activity_course_blend_music_rl.setVisibility(View.VISIBLE);
            //电话监听器要与播放的应用同时使用

            //新建电话管理对象,   Context.TELEPHONY_SERVICE获取电话服务
            TelephonyManager telephonyManager =  (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            //监听电话；，PhoneStateListener事件电话监听器接口，MyPhoneListener调用自己写的继承PhoneStateListener的类
            //PhoneStateListener.LISTEN_CALL_STATE监听电话状态改变事件
            phoneListener = new MyPhoneListener();
            // The registration lasts until onDestroy passes LISTEN_NONE with this same listener
            // object.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            //加载web页面
            activity_course_blend_web.loadUrl(MyApplication.URL + "course/chapterdetail?cid=" + chapterId + "&user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&id=" + courseId);
            //设置字体大小
            webSettings = activity_course_blend_web.getSettings();
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        }
    }


    //电话监听器类声明
    private final class MyPhoneListener extends PhoneStateListener {
        //电话状态改变需执行的代码块
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            //根据状态进行处理
            switch (state) {
                // Ringing hands control to callIsComing; the off-hook state has no case, so
                // answering a call changes nothing further.
                case TelephonyManager.CALL_STATE_RINGING://电话响铃，音频暂停
                    player.callIsComing();
                    break;
                // Idle hands control to callIsDown, which is where playback is picked up again
                // after the call.
                case TelephonyManager.CALL_STATE_IDLE://电话挂机，音频继续
                    player.callIsDown();
                    break;
            }
        }
    }


    //播放时间转换为真正时间
    public static String timeParse(long duration) {
        // The total is rounded to whole seconds, then split into minutes and seconds. For example,
        // 125400 ms → 125.4 s → 125 s gives minute 2 and second 5, so the result is "02:05".
        String time = "";
        //从毫秒转分钟
        long minute = Math.round(duration / 1000.0) / 60;
        //从毫秒转秒  %取余,round四舍五入
        long seconds = Math.round(duration / 1000.0) % 60;
        // Single-digit minutes get a leading zero; 100 or more minutes print in full, e.g. 6000 s
        // gives "100:00".
        if (minute < 10) {
            time += "0";
        }
        //"" + minute  转字符串
        time += minute + ":";
        // For a non-negative duration, seconds after % 60 lie in 0..59, so at most one zero is
        // prepended.
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }


    //音频拖动滚动条
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds, recomputed on every move and consumed when the drag
         * ends.
         */
        int progress;

        /**
         * The multiplication comes before the division, so integer math keeps precision: progress
         * 50 of max 100 on a 200000 ms track gives 50*200000/100 = 100000 ms.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //按拖动比例换算成播放位置（毫秒）
            this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
        }

        /**
         * Nothing needs to happen when a drag begins.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //释放的时候当前时间改变
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //seekTo 按指定的时间进行播放,拖动
            player.mediaPlayer.seekTo(progress);
        }
    }


    //播放和暂停按钮实现点击事件
    class ClickEvent implements View.OnClickListener {
        /**
         * Handles the two playback images: the stop image starts playback, and the play image
         * toggles pause.
         */
        @Override
        public void onClick(View v) {
            //播放按钮被点击
            if (v == image_play) {
                //player.pause()有返回值，true或false
                if (player.pause()) {
                    //接着显示暂停图标
                    image_play.setImageResource(R.mipmap.music_stop);
                } else {
                    //接着显示播放图标
                    image_play.setImageResource(R.mipmap.music_play);
                }

                //暂停按钮被点击
            } else if (v == image_stop) {
                //开始播放 player.play()
                player.play();
                //显示播放总长度
                activity_course_blend_music_time.setText(timeParse(player.mediaPlayer.getDuration()));
                // After this swap the stop image is gone, so later taps reach only the
                // pause-toggle branch.
                image_play.setVisibility(View.VISIBLE);
                image_stop.setVisibility(View.GONE);
            }
        }
    }


    //Destroy，当界面销毁时，播放停止
    @Override
    protected void onDestroy() {
        // Tear-down: unregister the call listener, stop the Player, then put the button visibility
        // back.
        super.onDestroy();
        // A null listener means the chapter was not audio, so there is nothing to unregister.
        if (phoneListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // stop() runs for every chapter type because initView creates a Player in all cases.
        player.stop();
        // Puts back the starting button state, with the stop image visible and the play image
        // hidden.
        image_play.setVisibility(View.GONE);
        image_stop.setVisibility(View.VISIBLE);
    }
}
