/*
 * Maps the full company record as one ContentBean: names, logo, contact numbers, web address,
 * street address, display names for type, industry, size, province and city, id fields for
 * industry, size, type and city, the admin user and four longer texts.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公司信息 (company/companyinfo, company/companydetail): {"error","message","content":{…}}; brief,
 * company_desc, company_honor and company_works are the texts edited from EditCompanyInformationActivity.
 */
public class CompanyInformation {
    /**
     * Null if the reply has no content object.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** The company record: names, ids of its type, size, industry and city with their names. */
    public static class ContentBean {
        private String company_id;
        private String full_name;
        private String short_name;
        private String logo;
        /**
         * Display names are held apart from the id fields below; nothing here keeps a name and its
         * id in step, so both come straight from the reply.
         */
        private String type_name;
        private String industry_name;
        private String size_name;
        private String province_name;
        private String city_name;
        /**
         * Two numbers are kept, mobile and telphone, and either may be null.
         */
        private String mobile;
        private String telphone;
        private String company_url;
        private String company_addr;
        /**
         * Ids are strings, so compare them with equals, not ==, when matching against a chosen
         * list entry.
         */
        private String industry_id;
        private String company_size;
        private String company_type;
        private String city;
        private String admin_user;
        /**
         * The four long texts are separate fields; each may be empty or null and none is parsed
         * here, so markup or line breaks pass through as sent.
         */
        private String brief;
        private String company_desc;
        private String company_honor;
        private String company_works;

        public String getCompany_id() {
            return company_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getLogo() {
            return logo;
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

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getCompany_url() {
            return company_url;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public String getCompany_size() {
            return company_size;
        }

        public String getCompany_type() {
            return company_type;
        }

        public String getCity() {
            return city;
        }

        public String getAdmin_user() {
            return admin_user;
        }

        public String getBrief() {
            return brief;
        }

        public String getCompany_desc() {
            return company_desc;
        }

        public String getCompany_honor() {
            return company_honor;
        }

        public String getCompany_works() {
            return company_works;
        }
    }
}
