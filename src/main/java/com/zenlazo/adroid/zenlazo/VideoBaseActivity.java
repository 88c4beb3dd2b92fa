package com.zenlazo.adroid.zenlazo;

import android.support.v7.app.AppCompatActivity;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * 使用VideoView播放的界面的父类，T为界面所用的播放器类型
 */
public class VideoBaseActivity<T extends VideoView> extends AppCompatActivity {
}
