/*
 * Maps company search results: a list of ContentBean, each with the company id, logo, short name,
 * industry name and job count.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司搜索 (company/companysearch): {"content":[{"company_id","logo","short_name","industry_name",
 * "job_count"}]}.
 */
public class CompanySearch {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One company found. */
    public static class ContentBean {
        private String company_id;
        private String logo;
        private String short_name;
        private String industry_name;
        /**
         * Job count is a string, so showing it needs no conversion, but sorting or summing needs
         * Integer.parseInt, which throws on null.
         */
        private String job_count;

        public String getCompany_id() {
            return company_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getJob_count() {
            return job_count;
        }
    }
}
