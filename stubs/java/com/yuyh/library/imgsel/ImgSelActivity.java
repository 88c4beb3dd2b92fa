// Stand-in for the image selector's ImgSelActivity (com.yuyh.library.imgsel): opens the system image
// picker and returns the chosen images as local file paths, an ArrayList<String> under the extra
// "result". Pictures that come as content URIs are copied into the app's cache to get a file path.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImgSelActivity extends Activity {

    /** The extra that carries the chosen paths back to the caller. */
    public static final String INTENT_RESULT = "result";

    private static final String EXTRA_MULTI_SELECT = "multiSelect";
    private static final String EXTRA_MAX_NUM = "maxNum";
    private static final String EXTRA_TITLE = "title";
    private static final int PICK_REQUEST = 1;

    private boolean mMultiSelect;
    private int mMaxNum;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, config.multiSelect);
        intent.putExtra(EXTRA_MAX_NUM, config.maxNum);
        intent.putExtra(EXTRA_TITLE, config.title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMultiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
        mMaxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUM, 1));
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiSelect);
            // The chooser takes the place of the library's own picture grid, which draws each
            // thumbnail through the config's ImageLoader; this stub never calls that loader, so a
            // caller's displayImage code does not run during a pick.
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(EXTRA_TITLE)),
                    PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // One image without multi-select, at most maxNum with it.
        int limit = mMultiSelect ? mMaxNum : 1;
        while (uris.size() > limit) {
            uris.remove(uris.size() - 1);
        }
        // Copying can take a while for large pictures, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    String path = toPath(uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths.isEmpty()) {
                            setResult(RESULT_CANCELED);
                        } else {
                            Intent result = new Intent();
                            result.putStringArrayListExtra(INTENT_RESULT, paths);
                            setResult(RESULT_OK, result);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /** The file path of a picked image: file URIs give theirs, others are copied to the cache. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "imgsel");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String type = getContentResolver().getType(uri);
        String suffix = type != null && type.startsWith("image/") ? "." + type.substring(6) : ".jpg";
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + suffix);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
