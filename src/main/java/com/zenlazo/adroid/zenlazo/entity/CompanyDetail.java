/*
 * Maps the company detail reply: one ContentBean with the company id, logo, short and full names,
 * display names for type, industry, size and city, the address, an auth flag and share texts.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公司详情 (company/companydetail): {"content":{"company_id","logo","short_name",...}}.
 */
public class CompanyDetail {
    private ContentBean content;

    public static class ContentBean {
        private String company_id;
        private String logo;
        private String short_name;
        private String full_name;
        /**
         * Only display names are kept for type, industry, size and city; unlike CompanyInformation
         * there are no matching id fields.
         */
        private String type_name;
        private String industry_name;
        private String size_name;
        private String city_name;
        private String company_addr;
        /**
         * Kept as a string rather than a boolean, so callers compare its text; null when the key
         * is absent.
         */
        private String is_auth;
        /**
         * Share fields are plain strings, and any of them may be null.
         */
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getCompany_id() {
            return company_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_desc() {
            return share_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
