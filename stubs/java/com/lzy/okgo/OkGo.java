// Stand-in for OkGo's entry class (com.lzy.okgo.OkGo): starts GET and POST requests that are sent with OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Cancels the requests sent with this tag that have not answered yet; their callbacks are not called. */
    public void cancelTag(Object tag) {
        BaseRequest.cancel(tag);
    }

    /** A GET request to url; T is the type the caller reads the answer as. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** A POST request to url; T is the type the caller reads the answer as. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
