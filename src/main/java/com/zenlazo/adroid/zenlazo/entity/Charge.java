/*
 * Maps the recharge order reply: one ContentBean with app id, partner id, prepay id, package,
 * nonce, timestamp and sign, all read unchanged through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信充值下单 (account/charge, code=wxpayapp): content 为调起微信支付所需的参数.
 */
public class Charge {
    private ContentBean content;

    /** 微信支付参数. */
    public static class ContentBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot name a field, so Gson maps the JSON key "package"
         * onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /** 秒级时间戳 */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * Seconds, not milliseconds: comparing with System.currentTimeMillis() means dividing that
         * value by 1000 first.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
