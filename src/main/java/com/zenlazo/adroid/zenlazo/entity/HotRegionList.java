/*
 * Lists hot regions as id and name strings. Unlike most list rows here, each row has setters, so
 * code can change a parsed row or fill one built by hand. The outer list has only a getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 热门地区列表 (filter/hotregionlist): {"content":[{"region_id","region_name"}]}.
 */
public class HotRegionList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
