/*
 * Holder for a company's home page reply: profile labels, an address, three long text blocks, an
 * auth flag and share data. All of these are Strings inside content, so absent keys stay null and
 * nothing is converted.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公司主页 (company/companydetail): {"content":{"logo","short_name","desc_html",...}}.
 */
public class WorkCompanyHomePage {
    private ContentBean content;

    /**
     * Fields mirror the JSON keys one for one. Renaming a field stops it being filled, because a
     * reflective parser matches by name.
     */
    public static class ContentBean {
        private String logo;
        private String short_name;
        private String industry_name;
        private String type_name;
        private String size_name;
        private String city_name;
        private String company_addr;
        /**
         * The three _html fields are kept as raw text; any markup in them passes through unchanged
         * for the view to handle.
         */
        private String desc_html;
        private String works_html;
        private String honor_html;
        /**
         * Kept as a String, so callers compare its text rather than test a boolean.
         */
        private String is_auth;
        /**
         * The title, link and description used when this page is shared.
         */
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getLogo() {
            return logo;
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

        public String getCity_name() {
            return city_name;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public String getDesc_html() {
            return desc_html;
        }

        public String getWorks_html() {
            return works_html;
        }

        public String getHonor_html() {
            return honor_html;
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
