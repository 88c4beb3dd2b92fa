/*
 * Maps the company size choices as a list of id and name pairs, both strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司规模列表 (common/companysizelist): {"content":[{"id","name"}]}.
 */
public class CompanyScale {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One size range. */
    public static class ContentBean {
        /**
         * Strings that stay null when the reply omits the key.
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
