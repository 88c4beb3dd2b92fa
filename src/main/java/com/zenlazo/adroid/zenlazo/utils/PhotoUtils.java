/*
 * Starts the camera, gallery and crop screens with startActivityForResult, and turns images into
 * upload data. Each result comes back to the calling activity's onActivityResult under the request
 * code passed here. The last helpers chain together: getBitmapFromUri reads a Uri, scaleDown
 * shrinks the bitmap, and toJpegDataUri encodes it.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenlazo.adroid.zenlazo.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 拍照、相册选图、裁剪
 */
public class PhotoUtils {

    /**
     * 拍照，照片写到imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo to imageUri instead of returning
        // a small thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later, imageUri is expected to be a content URI, so the camera
            // app is granted read and write access to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册，选中的图片在onActivityResult的data.getData()
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪orgUri的图片，结果以JPEG写到desUri
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(orgUri, "image/*");
        // aspectX and aspectY set the crop box ratio, and outputX and outputY the output size in
        // pixels. With return-data false, the image is written to desUri instead of being returned
        // in the result intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取Uri的图片，读不到时为null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // getBitmap decodes the whole image at full size. An IOException or a runtime error
            // gives null.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 先申请读存储权限, 获准后打开相册; 被拒时提示
     */
    public static void openPicWithPermission(final BaseActivity activity, final int requestCode) {
        activity.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        // Opens the gallery only after the permission has been granted.
                        openPic(activity, requestCode);
                    }

                    @Override
                    public void denied() {
                        Toast.makeText(activity, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 等比缩小, 使最长边不超过max像素; 本来不超过时原样返回
     */
    public static Bitmap scaleDown(Bitmap bitmap, int max) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A bitmap that already fits is returned unchanged, not copied.
        if (w <= max && h <= max) {
            return bitmap;
        }
        // For example, 4000x3000 with max 1000 gives a scale of 0.25 and a result of 1000x750.
        float scale = (float) max / Math.max(w, h);
        // Math.max(1, ...) keeps a very thin image from rounding a side to 0: 5000x2 with max 1000
        // gives 2*0.2 = 0.4, which rounds to 0, so the side is raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * 图片压成JPEG (质量90) 的data URI, 即上传接口的imgData
     */
    public static String toJpegDataUri(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses into memory at quality 90, and Base64.encode produces the payload without
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return "data:image/jpeg;base64," + Base64.encode(out.toByteArray());
    }

    /**
     * 相册返回的Uri转成文件路径
     */
    public static String getPath(Context context, Uri uri) {
        return UriUtils.getFileAbsolutePath(context, uri);
    }
}
