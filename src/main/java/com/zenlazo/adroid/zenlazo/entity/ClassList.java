/*
 * Maps the three-level position class tree: ContentBean at the top, ChildrenBeanX in the middle
 * and ChildrenBean leaves, each with a string id and name; the top two levels also hold a list of
 * the next level.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 职位分类 (common/classeslist): {"content":[{"id","name","children":[{"id","name","children":[{"id","name"}]}]}]}.
 */
public class ClassList {
    private List<ContentBean> content;

    /** One first-level position class. */
    public static class ContentBean {
        private String id;
        private String name;
        /**
         * Null when a class has no children key, so code walking the tree should check each level.
         */
        private List<ChildrenBeanX> children;

        /** A second-level class. */
        public static class ChildrenBeanX {
            private String id;
            private String name;
            /**
             * Leaves have no children field, so any path through the tree is at most three ids
             * long, top to leaf.
             */
            private List<ChildrenBean> children;

            /** A third-level class. */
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

        public List<ChildrenBeanX> getChildren() {
            return children;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
