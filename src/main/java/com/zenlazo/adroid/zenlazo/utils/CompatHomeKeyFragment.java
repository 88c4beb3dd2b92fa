package com.zenlazo.adroid.zenlazo.utils;

import android.support.v4.app.Fragment;

/**
 * 带视频播放的碎片的父类：子类在onStop中释放播放器，按Home键离开时播放也随之停止
 */
public class CompatHomeKeyFragment extends Fragment {
}
