// Stands in for Hyphenate's EMCallBack: the result of a chat call such as login or logout.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
