/*
 * Holds hot career names as a list of single-field entries; only career_name is kept, so no id
 * travels with a name.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 热门职业 (common/hotcareerlist): {"content":[{"career_name"}]}.
 */
public class SerchHotWork {
    private List<ContentBean> content;

    /** One hot career. */
    public static class ContentBean {
        private String career_name;

        public String getCareer_name() {
            return career_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
