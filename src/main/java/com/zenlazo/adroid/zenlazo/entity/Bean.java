/*
 * Maps a three-level category tree: first-level ContentBean entries carry id, name, ename and a
 * list of ChildrenBeanX; each of those carries id, name and a list of ChildrenBean leaves with id
 * and name. Getters only read, and nothing here builds or changes the tree.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 人才分类 (common/categorylist): {"content":[{"id","name","ename","children":[{"id","name","children":[{"id","name"}]}]}]}.
 */
public class Bean {
    private List<ContentBean> content;

    /** One first-level category. */
    public static class ContentBean {
        private String id;
        private String name;
        private String ename;
        /**
         * Second level of the tree; null when the key is absent, so walking the tree needs a null
         * check at each level.
         */
        private List<ChildrenBeanX> children;

        /** A second-level category. */
        public static class ChildrenBeanX {
            private String id;
            private String name;
            /**
             * Leaf level: ChildrenBean has no children field, so the tree stops at depth three.
             */
            private List<ChildrenBean> children;

            /** A third-level category. */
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

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEname() {
            return ename;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
