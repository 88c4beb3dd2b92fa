/*
 * Models the collected-job list in two levels. Each ContentBean row carries company-side display
 * fields (logo, short name, type, publish time) beside a nested InfoBean that holds the job's
 * name, city, experience, degree and salary. The row's own content_id sits at the top, while
 * job_id and company_id live only inside info. All values are text, and getContent returns the
 * held list, not a copy.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 收藏的职位 (member/usercollectlist, type 2): {"content":[{"content_id","logo","short_name","type_name","pub_time","info":{"job_id",...}}]}.
 */
public class UserCollectWorkList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * Identifies the collection entry and is distinct from the job_id held in info.
         */
        private String content_id;
        private String logo;
        private String short_name;
        private String type_name;
        private String pub_time;
        /**
         * Null when the row has no nested object, so guard before reading any job field.
         */
        private InfoBean info;

        /**
         * The collected job.
         */
        public static class InfoBean {
            private String job_id;
            private String company_id;
            private String job_name;
            private String city_name;
            private String exper_name;
            private String degree_name;
            private String salary_name;

            public String getJob_id() {
                return job_id;
            }

            public String getCompany_id() {
                return company_id;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getExper_name() {
                return exper_name;
            }

            public String getDegree_name() {
                return degree_name;
            }

            public String getSalary_name() {
                return salary_name;
            }
        }

        public String getContent_id() {
            return content_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPub_time() {
            return pub_time;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
