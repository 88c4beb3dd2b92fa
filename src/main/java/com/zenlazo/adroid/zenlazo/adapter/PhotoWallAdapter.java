/*
 * Photo wall over plain local file paths; the base adapter does the layout, and this class only
 * turns a path into a URI.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import java.util.List;

/**
 * 参赛作品--图片墙: 显示已选的本地图片 (文件路径), 每张可删除; 未满上限时末尾多一格"添加" (see BasePhotoWallAdapter).
 */
public class PhotoWallAdapter extends BasePhotoWallAdapter<String> {

    public PhotoWallAdapter(Context context, List<String> data, int maxNum) {
        super(context, data, maxNum, false);
    }

    @Override
    protected String getImageUri(String path) {
        return "file://" + path;
    }
}
