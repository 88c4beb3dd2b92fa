/*
 * Maps the article category tree: a list of first-level ContentBean entries, each with id, display
 * name, ename and a list of second-level children that carry only an id.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 文章分类 (article/articlecatlist?cat_id=0): {"error","message","content":[{"id","name","ename",
 * "children":[{"id"}]}]}; 每个一级分类是资讯页的一个选项卡, ename 为 "video" 的是视频列表.
 */
public class ArticlecatList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一级分类. */
    public static class ContentBean {
        private String id;
        private String name;
        private String ename;
        /**
         * May be null or empty for a category without sub-categories, and each child keeps nothing
         * but its id.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEname() {
            return ename;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /** 二级分类. */
        public static class ChildrenBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
