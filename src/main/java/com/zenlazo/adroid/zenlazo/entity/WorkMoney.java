/*
 * Holder for the salary choice list; each ContentBean pairs an int id with its name.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 薪资范围列表 (common/salaryrangelist): {"content":[{"id","name"}]}.
 */
public class WorkMoney {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        /**
         * Unlike the other choice-list beans, this one has setters, so code can change an entry
         * after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
