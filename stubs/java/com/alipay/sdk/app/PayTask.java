// Stands in for Alipay's PayTask. No payment service can be reached, so every payment comes back
// unpaid: resultStatus 6001, the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; returns the result text, here always "not paid". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }
}
