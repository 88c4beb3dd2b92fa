/*
 * Maps a two-level catalog: each first-level entry has a name and a list of children with id and
 * name.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 项目分类列表 (common/cataloglist): 一级分类, 各带二级分类 children.
 */
public class CataLogList {
    private List<ContentBean> content;

    /** 一级分类. */
    public static class ContentBean {
        /**
         * First-level entries have no id field, so only a second-level child can be identified by
         * id.
         */
        private String name;
        private List<ChildrenBean> children;

        /** 二级分类. */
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
