/*
 * Holds the company's services as rows of a name and a remaining count.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的服务列表 (customer/customerservicelist).
 */
public class CustomerServiceList {
    private List<ContentBean> content;

    /** 一项服务: 名称与剩余次数. */
    public static class ContentBean {
        private String service_name;
        /**
         * The count is text, so a numeric check such as none left needs parsing.
         */
        private String service_number;

        public String getService_name() {
            return service_name;
        }

        public String getService_number() {
            return service_number;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
