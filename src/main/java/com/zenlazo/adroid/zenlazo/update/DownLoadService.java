/*
 * Downloads an APK from the URL in the "downloadurl" extra and hands it to the package installer.
 * onStartCommand starts a new thread for each start request. That thread runs the blocking OkHttp
 * download, then posts to the main thread to start the installer or show a failure toast, and
 * finally stops only its own start id. Every download writes the same zenlazo.apk file.
 */
package com.zenlazo.adroid.zenlazo.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK named by the "downloadurl" extra (sent by UpdateManagerMain) to
 * the app's external files folder, then opens the system installer on it. Each start downloads
 * on its own thread and stops that start when done.
 */
public class DownLoadService extends Service {
    /**
     * FileProvider authority used to share the APK on Android 7.0 and later. getUriForFile throws
     * if no provider with this authority is declared.
     */
    private static final String AUTHORITY = "com.zenlazo.adroid.zenlazo.fileprovider";
    /**
     * One client serves all downloads made by this service instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The system can pass a null intent. A null intent or a missing URL ends this start at
        // once.
        final String url = intent == null ? null : intent.getStringExtra("downloadurl");
        if (url == null) {
            // stopSelf(startId) stops the service only when startId is the most recent start, so a
            // download still running from another start keeps going.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                // The toast and startActivity run on the main thread through mainHandler. stopSelf
                // comes last, so the service stays alive until the result has been handled.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            Toast.makeText(DownLoadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // With START_NOT_STICKY, a service killed mid-download is not restarted, so the download
        // is not resumed.
        return START_NOT_STICKY;
    }

    /** Saves the body of url to zenlazo.apk; null when the request or the write fails. */
    private File download(String url) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files folder is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File apk = new File(dir, "zenlazo.apk");
        // try-with-resources closes the response. A non-2xx status or a missing body yields null.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Copies the body in 8 KB chunks. An exception during the copy is caught below and
            // yields null.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a Service context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through starts, so binding returns null.
        return null;
    }
}
