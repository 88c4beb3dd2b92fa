/*
 * Holder for the work-status choice list. Each ContentBean pairs an int id with a name, and an
 * absent id reads 0.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 求职状态列表 (common/workstatuslist): {"content":[{"id","name"}]}.
 */
public class WorkStart {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
