/*
 * Wraps the job seeker's profile in one ContentBean under content. Every field in it is a String,
 * numbers and flags included, so callers parse measurements, points and balance before arithmetic
 * and compare flags with equals. Nothing in the class writes a field, so each getter returns null
 * until set from outside, and getContent itself is null when the wrapper is unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 求职者个人信息 (member/userinfo): 基本资料, 登录状态, 身材特征, 分享信息, 积分和余额; 全部按字符串读取.
 */
public class UserInfo {
    private ContentBean content;

    /** 个人信息内容. */
    public static class ContentBean {
        private String user_id;
        private String user_name;
        private String avatar;
        /**
         * Phone number kept as text, which keeps any leading zero or plus sign intact.
         */
        private String mobile;
        /**
         * Raw sex value; sex_name below is its display text, and the class does not map one to the
         * other.
         */
        private String sex;
        private String sex_name;
        private String exper_name;
        private String cat_name;
        private String city_name;
        /**
         * Account and verification flags held as text; null here means unset, not false.
         */
        private String is_enable;
        private String is_auth;
        /**
         * step and current are both text, so any comparison between them needs parsing first.
         */
        private String step;
        private String current;
        private String show_status;
        private String work_status_desc;
        private String share_title;
        private String share_url;
        private String share_desc;
        /**
         * Text flag; the class does not tie it to the body fields that follow, which may be null
         * on their own.
         */
        private String has_feature;
        private String blood_name;
        /**
         * Height, weight and the measurements below carry no unit in their type, so parse them
         * before any arithmetic.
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
         * Held as raw text; the class does no escaping or parsing of it.
         */
        private String superior_html;
        private String cover_id;
        /**
         * Points and amount are text, so parse them before any sum or comparison; as strings, "9"
         * sorts after "10".
         */
        private String point;
        private String amount;
        private String version;
        /**
         * Two text statuses read separately; nothing here links them to show_status above.
         */
        private String display_status;
        private String contact_status;
        private String im_status;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getStep() {
            return step;
        }

        public String getCurrent() {
            return current;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getWork_status_desc() {
            return work_status_desc;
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

        public String getCover_id() {
            return cover_id;
        }

        public String getPoint() {
            return point;
        }

        public String getAmount() {
            return amount;
        }

        public String getVersion() {
            return version;
        }

        public String getDisplay_status() {
            return display_status;
        }

        public String getContact_status() {
            return contact_status;
        }

        public String getIm_status() {
            return im_status;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
