/*
 * Loads an image through the Universal Image Loader and, once it has loaded, inserts the bitmap
 * into the device's media store gallery, then shows a toast reporting whether that worked.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 下载图片并保存到相册
 */
public class ImgDonwload {

    public static void donwloadImg(final Context context, String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // insertImage returns the new image's URI string, or null if the insert failed.
                // The millisecond suffix gives each save a distinct title.
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), loadedImage,
                        "zenlazo_" + System.currentTimeMillis(), "");
                Toast.makeText(context, saved != null ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed download shows the same failure message as a failed insert.
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
