package com.zenlazo.adroid.zenlazo.video;

import android.support.v7.app.AppCompatActivity;

/**
 * 带视频播放的界面的父类：子类在onStop中释放播放器，按Home键离开时播放也随之停止
 */
public class CompatHomeKeyActivity extends AppCompatActivity {
}
