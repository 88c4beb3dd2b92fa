// Stands in for UpYun's ResumeUploader (uploads a file into a storage space). It sends the file's
// bytes in one HTTP PUT, with OkHttp, to the API host's stand-in at
// http://api.jobsite.example/upyun/<space><save path>, which keeps the file and serves it back at
// that same URL. Progress and the result are reported on the main thread; on success the result is
// {"url":"<that URL>","path":"<save path>"}, on failure the HTTP status and answer, or the error.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ResumeUploader {

    private static final String HOST = "http://api.jobsite.example/";
    private static final long CHUNK = 64 * 1024;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String space;
    private final String operator;
    private final String passwordMd5;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean checkMD5;
    private UpProgressListener progressListener;

    /** The password is given as its MD5 digest (see UpYunUtils.md5). */
    public ResumeUploader(String space, String operator, String passwordMd5) {
        this.space = space;
        this.operator = operator;
        this.passwordMd5 = passwordMd5;
    }

    /** When set, the file's MD5 digest goes along (Content-MD5) so the receiver can check it. */
    public void setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public void setOnProgressListener(UpProgressListener listener) {
        this.progressListener = listener;
    }

    /** Uploads the file to savePath in the space; params, when given, go along as query parameters. */
    public void upload(final File file, final String savePath, final Map<String, String> params,
                       final UpCompleteListener listener) {
        final boolean md5 = checkMD5;
        final UpProgressListener progress = progressListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = urlOf(savePath, params);
                boolean ok;
                String result;
                try {
                    Request.Builder request = new Request.Builder()
                            .url(url)
                            .header("Authorization", "UPYUN " + operator + ":" + passwordMd5)
                            .put(new FileBody(file, progress));
                    if (md5) {
                        request.header("Content-MD5", md5Of(file));
                    }
                    try (Response response = CLIENT.newCall(request.build()).execute()) {
                        ok = response.isSuccessful();
                        if (ok) {
                            result = new JSONObject()
                                    .put("url", urlOf(savePath, null))
                                    .put("path", savePath)
                                    .toString();
                        } else {
                            result = response.code() + " " + response.body().string();
                        }
                    }
                } catch (IOException | JSONException e) {
                    ok = false;
                    result = e.toString();
                }
                final boolean success = ok;
                final String text = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(success, text);
                    }
                });
            }
        }).start();
    }

    private String urlOf(String savePath, Map<String, String> params) {
        String path = savePath.startsWith("/") ? savePath.substring(1) : savePath;
        HttpUrl.Builder url = HttpUrl.get(HOST).newBuilder()
                .addPathSegment("upyun")
                .addPathSegment(space)
                .addPathSegments(path);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return url.build().toString();
    }

    private static String md5Of(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteString().md5().hex();
        }
    }

    /** The file as the request body, reporting each chunk sent on the main thread. */
    private class FileBody extends RequestBody {

        private final File file;
        private final UpProgressListener progress;

        FileBody(File file, UpProgressListener progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            long sent = 0;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.buffer(), CHUNK)) != -1) {
                    sink.flush();
                    sent += read;
                    if (progress != null) {
                        final long done = sent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onRequestProgress(done, total);
                            }
                        });
                    }
                }
            }
        }
    }
}
