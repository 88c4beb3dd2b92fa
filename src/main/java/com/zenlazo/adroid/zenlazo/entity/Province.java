/*
 * Holds the province list as pairs of string id and display name, read through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 省份列表 (common/provincelist): {"content":[{"region_id","region_name"}]}.
 */
public class Province {
    /**
     * Null until assigned; nothing here sorts the entries or removes duplicates.
     */
    private List<ContentEntity> content;

    /** One entry of the list. */
    public static class ContentEntity {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    public List<ContentEntity> getContent() {
        return content;
    }
}
