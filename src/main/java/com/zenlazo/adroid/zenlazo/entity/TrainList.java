/*
 * Holds training institutions as a list of int id and name pairs; the id is an int here but a
 * string in TalentDetails, so convert one side when matching them.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 培训机构列表 (common/trainlist): {"content":[{"train_id","train_name"}]}.
 */
public class TrainList {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
        private int train_id;
        private String train_name;

        public int getTrain_id() {
            return train_id;
        }

        public String getTrain_name() {
            return train_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
