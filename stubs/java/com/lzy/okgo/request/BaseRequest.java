// Stand-in for OkGo's request base class (com.lzy.okgo.request.BaseRequest): collects params and headers,
// sends the request with OkHttp 3 and hands the answer to a StringCallback on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    /** The one OkHttp client every request goes out on. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    /** Text params in the order they were given; a key may hold several values. */
    protected final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * Adds a text param. A value replaces any earlier value of the same key unless isReplace is given as false.
     * A null value sends nothing.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (value == null) {
            return self();
        }
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Sets a request header, replacing an earlier one of the same name. */
    public R headers(String key, String value) {
        headers.set(key, value);
        return self();
    }

    /** Marks the request so that OkGo.cancelTag can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Cancels the calls, queued or running, sent with this tag. */
    public static void cancel(Object tag) {
        List<Call> calls = new ArrayList<>(CLIENT.dispatcher().queuedCalls());
        calls.addAll(CLIENT.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** The OkHttp request this builder describes. */
    protected abstract Request buildRequest();

    /** Sends the request; the callback's methods run on the main thread. */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(buildRequest().newBuilder().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response,
                                    new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                        }
                    }
                });
            }
        });
    }
}
