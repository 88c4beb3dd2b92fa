/*
 * Holds one course-category reply as a list of id, name and image rows. The class has no setters,
 * so values come only from whatever fills the fields, and they stay null until then.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 课程分类 (course/coursecatlist?cat_id=): {"error","message","content":[{"id","name","cat_img"}]}; cat_id=0 为一级分类.
 */
public class CourseCatList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一个课程分类. */
    public static class ContentBean {
        private String id;
        private String name;
        private String cat_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCat_img() {
            return cat_img;
        }
    }
}
