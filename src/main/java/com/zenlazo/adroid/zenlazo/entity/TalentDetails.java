/*
 * Holds one talent's full profile under a single content object: identity and avatar, category,
 * city, experience and degree labels, display and contact settings, body measurements, an HTML
 * strengths block, a training institution and ready-made share text. Every field is a String with
 * a plain getter, so numeric and flag values must be parsed by the caller.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 达人详情 (talent/talentdetail): {"content":{profile}}. Numbers (height, weight, bust…) come as strings, "0" when unset.
 */
public class TalentDetails {
    private ContentBean content;

    /** The talent's profile. */
    public static class ContentBean {
        private String user_id;
        private String user_name;
        private String avatar;
        private String sex;
        /**
         * A flag kept as text; compare it as a string, since no boolean conversion happens here.
         */
        private String is_auth;
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String update_time;
        /**
         * display_status and contact_status are kept exactly as sent, and nothing here maps them
         * to meanings.
         */
        private String display_status;
        private String contact_status;
        private String has_feature;
        private String blood_name;
        /**
         * height through shoes need care when parsed: an unset value is "0" rather than empty, so
         * Integer.parseInt("0") gives 0. A caller should treat that 0 as unknown rather than a
         * real measurement, and should expect null as well.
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
        /**
         * Holds markup, not plain text, so it must be rendered as HTML or escaped, or its tags
         * show literally.
         */
        private String superior_html;
        /**
         * train_id and train_name pair the training institution's id with its display name. Both
         * are strings here, whereas TrainList keeps the id as an int, so convert one side when
         * matching across them.
         */
        private String train_id;
        private String train_name;
        /**
         * share_title, share_url and share_desc together make up one share payload for this
         * profile.
         */
        private String share_title;
        private String share_url;
        private String share_desc;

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

        public String getIs_auth() {
            return is_auth;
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

        public String getUpdate_time() {
            return update_time;
        }

        public String getDisplay_status() {
            return display_status;
        }

        public String getContact_status() {
            return contact_status;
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

        public String getSuperior_html() {
            return superior_html;
        }

        public String getTrain_id() {
            return train_id;
        }

        public String getTrain_name() {
            return train_name;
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
