/*
 * Holds the talent detail a company views as one flat ContentBean. It has the profile, contact
 * fields, a set of appearance fields, share texts, and three values about the company's own
 * allowance. The first groups are text; the last three are a pair of booleans and an int count.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业查看的人才资料与联系方式 (customer/customertalentdetail): {"content":{profile, contact, "service_status","receive_status","today_surplus"}}.
 */
public class CustomerReceiveContact {
    private ContentBean content;

    /** The talent as the company sees it. */
    public static class ContentBean {
        /**
         * The talent's id; no field here identifies the viewing company.
         */
        private String user_id;
        private String user_name;
        private String avatar;
        private String sex;
        private String age;
        private String star;
        /**
         * The *_name fields arrive as ready labels; no code-to-name mapping happens in this class.
         */
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        /**
         * Contact fields are returned exactly as received, and are null when absent.
         */
        private String mobile;
        private String email;
        private String weixin;
        /**
         * Text, not a boolean, so it must be compared as a string.
         */
        private String has_feature;
        private String blood_name;
        /**
         * Height, weight and the bust, waist, hip and shoe values are all strings. Any arithmetic
         * or unit handling needs parsing first and must expect null.
         */
        private String height;
        private String figure_name;
        private String weight;
        private String hairstyle_name;
        private String complexion_name;
        private String bust;
        private String waist;
        private String hip;
        private String shoes;
        private String superior;
        /**
         * These share fields differ from CourseInfo's set: there is no share image here.
         */
        private String share_title;
        private String share_url;
        private String share_desc;
        /**
         * Primitive booleans, so a reply without them reads as false for both rather than unknown.
         */
        private boolean service_status;
        private boolean receive_status;
        /**
         * An int that reads 0 when absent, which cannot be told apart from having none left today.
         */
        private int today_surplus;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getStar() {
            return star;
        }

        public String getCat_name() {
            return cat_name;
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

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getHas_feature() {
            return has_feature;
        }

        public String getBlood_name() {
            return blood_name;
        }

        public String getHeight() {
            return height;
        }

        public String getFigure_name() {
            return figure_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getHairstyle_name() {
            return hairstyle_name;
        }

        public String getComplexion_name() {
            return complexion_name;
        }

        public String getBust() {
            return bust;
        }

        public String getWaist() {
            return waist;
        }

        public String getHip() {
            return hip;
        }

        public String getShoes() {
            return shoes;
        }

        public String getSuperior() {
            return superior;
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

        public boolean getService_status() {
            return service_status;
        }

        public boolean getReceive_status() {
            return receive_status;
        }

        public int getToday_surplus() {
            return today_surplus;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
