// Stands in for UpYun's UpProgressListener: told how many bytes of an upload have been sent.
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
