package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 求职者最近联系的企业 (member/userchatlist?page=): {"error","message","count","content":[{"customer_id","job_id",
 * "logo","user_name","short_name","industry_name","type_name","size_name","last_message","last_time"}]}; count is
 * the number of companies contacted, shown as text.
 */
public class UserChatList {
    private String count;
    private List<ContentBean> content;

    public String getCount() {
        return count;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One conversation: the company user (customer_id) and their company, the job it is about (job_id),
     * and its last message and time.
     */
    public static class ContentBean {
        private String customer_id;
        private String job_id;
        private String logo;
        private String user_name;
        private String short_name;
        private String industry_name;
        private String type_name;
        private String size_name;
        private String last_message;
        private String last_time;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getLast_message() {
            return last_message;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
