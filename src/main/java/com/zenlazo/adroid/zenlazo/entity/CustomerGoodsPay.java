/*
 * Keeps only the reply's message, so success and failure look alike here.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 兑换或购买商品的结果 (customer/customergoodspay): message 为给用户看的说明.
 */
public class CustomerGoodsPay {
    private String message;

    public String getMessage() {
        return message;
    }
}
