// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback.StringCallback): receives a request's answer as text on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** The server answered with a 2xx status; s is the body. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** The request failed on the network (response is null) or the server answered with a non-2xx status. */
    public void onError(Call call, Response response, Exception e) {
    }
}
