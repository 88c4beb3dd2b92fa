package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业把一份投递标为不合适的回答 (customer/customerrefuse): {"error","message"}; the caller shows the message.
 */
public class CustomerRefuse {
    private String message;

    public String getMessage() {
        return message;
    }
}
