/*
 * Turns a Uri returned by a file or media picker into a filesystem path string, and returns ""
 * whenever no path can be worked out. A file Uri gives its path directly. On KitKat and later,
 * document Uris are sorted by provider authority into external storage, downloads and media cases.
 * Any other content Uri is looked up directly. Every content lookup goes through dataColumn, which
 * reads the MediaStore DATA column of the first matching row.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选择图片、视频返回的Uri转成文件的绝对路径
 */
public class UriUtils {

    /**
     * @return 文件路径，转不出来时为""
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, e.g. "image:42" splits into image and 42.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // split.length > 1 guards against an id with no colon; volumes other than primary
                // give "".
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return "";
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // An id such as "raw:/storage/x.pdf" already holds the path after the
                // four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                Uri contentUri;
                try {
                    // Otherwise the id must be a number; a non-numeric id yields "" instead of
                    // throwing.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return "";
                }
                return dataColumn(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return "";
                }
                // The part after the colon picks the row by _ID, e.g. "video:7" queries the video
                // table where _id = 7.
                return dataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return "";
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris, and document Uris below KitKat where the document check is
            // skipped, are queried as they are.
            return dataColumn(context, uri, null, null);
        }
        return "";
    }

    // 查询媒体库的_data列
    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is projected. A null cursor, an empty result or a null value all
        // leave path as "".
        String path = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (value != null) {
                    path = value;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime error from the provider, such as a missing DATA column or a permission
            // denial, also yields "".
            path = "";
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
