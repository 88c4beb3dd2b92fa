package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 编辑参赛作品--图片墙: 每项是一个 map, "imageId" 为服务器图片编号 (本地新增为 "0"),
 * "imagePath" 为服务器图片地址或本地文件路径. 每张可删除; 未满上限时末尾多一格"添加" (see BasePhotoWallAdapter).
 */
public class PhotoWallInfoAdapter extends BasePhotoWallAdapter<Map<String, String>> {

    public PhotoWallInfoAdapter(Context context, List<Map<String, String>> data, int maxNum) {
        super(context, data, maxNum, true);
    }

    @Override
    protected String getImageUri(Map<String, String> item) {
        String path = item.get("imagePath");
        // 服务器图片直接用地址, 本地新增的用文件路径.
        return path.startsWith("http") ? path : "file://" + path;
    }
}
