// Stands in for UpYun's UpCompleteListener: told whether an upload succeeded, with the result text.
package com.upyun.library.listener;

public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
