package com.zenlazo.adroid.zenlazo.entity;

/**
 * 支付宝充值下单 (account/charge, code=alipay): content 为签好名的完整订单串.
 */
public class AlipayCharge {
    private String content;

    public String getContent() {
        return content;
    }
}
