/*
 * Holds one profile read by several pages: avatar, name, sex, birthday, category, city,
 * experience, degree, training, contact details and body measurements. Every field is a String,
 * numbers included, so any arithmetic needs parsing first. Many values come in pairs: a field and
 * a field of the same stem ending in _name, such as city and city_name or blood and blood_name.
 * getContent() returns null when the reply carries no content object.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 个人基本信息和身材特征 (member/userinfo, 由基本信息, 身材特征和自我介绍页读取).
 */
public class MeBasic {
    private ContentBean content;

    /** 个人信息内容. */
    public static class ContentBean {
        private String avatar;
        private String user_name;
        private String sex;
        private String birthday;
        /**
         * cat_id and train_id pair with cat_name and train_name. experience pairs with exper_name,
         * whose stem is shortened.
         */
        private String cat_id;
        private String cat_name;
        private String city;
        private String city_name;
        private String experience;
        private String exper_name;
        private String degree;
        private String degree_name;
        private String train_id;
        private String train_name;
        /**
         * weixin has weixin_status beside it rather than a _name partner.
         */
        private String weixin;
        private String weixin_status;
        private String email;
        private String superior;
        private String blood;
        private String blood_name;
        /**
         * height and weight have no _name partner. They are plain text, so Integer.parseInt or
         * Double.parseDouble throws on null or empty values.
         */
        private String height;
        private String figure;
        private String figure_name;
        private String weight;
        private String hairstyle;
        private String hairstyle_name;
        private String complexion;
        private String complexion_name;
        /**
         * bust, waist, hip and shoes are also text without partners; check each for null or empty
         * before converting.
         */
        private String bust;
        private String waist;
        private String hip;
        private String shoes;

        /**
         * Each getter returns the stored text unchanged; none trims or converts it.
         */
        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getExperience() {
            return experience;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree() {
            return degree;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getTrain_id() {
            return train_id;
        }

        public String getTrain_name() {
            return train_name;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getWeixin_status() {
            return weixin_status;
        }

        public String getEmail() {
            return email;
        }

        public String getSuperior() {
            return superior;
        }

        public String getBlood() {
            return blood;
        }

        public String getBlood_name() {
            return blood_name;
        }

        public String getHeight() {
            return height;
        }

        public String getFigure() {
            return figure;
        }

        public String getFigure_name() {
            return figure_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getHairstyle() {
            return hairstyle;
        }

        public String getHairstyle_name() {
            return hairstyle_name;
        }

        public String getComplexion() {
            return complexion;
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
    }

    public ContentBean getContent() {
        return content;
    }
}
