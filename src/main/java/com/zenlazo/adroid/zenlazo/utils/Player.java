/*
 * Streams one audio URL through a single MediaPlayer and mirrors it on a SeekBar. The main
 * progress follows the play position once a second, and the secondary progress follows buffering.
 * play prepares the source on first use, pause toggles between playing and paused, and the call
 * methods pause and later resume playback only when the call itself caused the pause. stop
 * releases the player for good, so it must be the last call on an instance.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 音频播放：播放网络音频，用拖动条显示进度和缓冲，来电时暂停、挂断后继续
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;

    private final String url;
    private final SeekBar skbProgress;
    /**
     * Bound to the main looper, so updates to the SeekBar run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True once the data source has been prepared. start is only valid after a successful prepare.
     */
    private boolean prepared;
    private boolean pausedByCall;

    // 每秒把播放位置同步到拖动条
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // The loop stops by itself once playback is no longer running. play posts it again.
            if (mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // The long multiply avoids int overflow. For example, max 100, position 120000
                    // ms and duration 300000 ms give 12000000 / 300000 = 40.
                    skbProgress.setProgress((int) ((long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration));
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Player(String url, SeekBar skbProgress) {
        this.url = url;
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 开始播放（第一次调用时加载音频，加载完成后才返回，之后可以读时长）
     */
    public void play() {
        try {
            if (!prepared) {
                // reset returns the player to its idle state, so setDataSource is allowed even
                // after an earlier attempt failed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                prepared = true;
            }
            mediaPlayer.start();
            // Removing before posting keeps repeated play calls from running two update loops at
            // once.
            handler.removeCallbacks(updateProgress);
            handler.post(updateProgress);
        } catch (IOException | RuntimeException e) {
            // A failure leaves prepared false, so the next play retries from reset.
            prepared = false;
        }
    }

    /**
     * 播放中则暂停，暂停中则继续
     *
     * @return 切换后是否在播放
     */
    public boolean pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updateProgress);
            return false;
        }
        play();
        // Reports the actual state afterwards, which is false if play failed.
        return mediaPlayer.isPlaying();
    }

    /**
     * 停止并释放播放器
     */
    public void stop() {
        handler.removeCallbacks(updateProgress);
        // stop is only valid in prepared states, so it is skipped when the player was never
        // prepared.
        if (prepared) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        prepared = false;
    }

    /**
     * 来电：正在播放时暂停
     */
    public void callIsComing() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updateProgress);
            pausedByCall = true;
        }
    }

    /**
     * 挂断：因来电暂停的继续播放
     */
    public void callIsDown() {
        if (pausedByCall) {
            pausedByCall = false;
            play();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100. For example, max 100 and 40% buffered give a secondary
        // progress of 40.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // prepared stays true after completion, so a later start plays the audio again from the
        // beginning.
        handler.removeCallbacks(updateProgress);
        skbProgress.setProgress(skbProgress.getMax());
    }
}
