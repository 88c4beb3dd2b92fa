/*
 * Holds a two-level industry tree in which top-level entries carry only a name and their children.
 * Only the second level has ids, so only a second-level entry can be identified by id.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 行业列表 (common/industrylist): 一级行业, 各带二级行业 children.
 */
public class ExpectIndustry {
    private List<ContentBean> content;

    /** 一级行业. */
    public static class ContentBean {
        private String name;
        /**
         * Null until filled, so walking the tree needs a check at each level.
         */
        private List<ChildrenBean> children;

        /** 二级行业. */
        public static class ChildrenBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
