/*
 * Maps the company type choices as a list of id and name string pairs read from content.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司类型列表 (common/companytypelist): {"content":[{"id","name"}]}.
 */
public class CompanyType {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One company type. */
    public static class ContentBean {
        /**
         * Strings that stay null when the reply omits a key.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
