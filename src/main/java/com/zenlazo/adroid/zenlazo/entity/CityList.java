/*
 * Maps the cities of one province as region id and name pairs from the reply's content array.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 城市列表 (common/citylist?id=省id): {"content":[{"region_id","region_name"}]}.
 */
public class CityList {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
        /**
         * Both fields are strings and stay null when a key is missing.
         */
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
