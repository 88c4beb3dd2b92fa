/*
 * Holder for a work's photo detail reply, nested three ways under content: a list of images, one
 * info block with counts and share data, and one block about the author. Each nested class mirrors
 * its JSON object key for key. content, list, info and user_info are each null when the reply
 * lacks them, so callers must check every level.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 作品图片详情 (works/worksphotolist): 图片列表, 作品计数与分享, 作者信息.
 */
public class WorksPhotoList {
    private ContentBean content;

    /**
     * 详情内容.
     */
    public static class ContentBean {
        /**
         * list keeps the image order of the reply; each entry pairs a thumbnail with its full
         * image.
         */
        private List<ListBean> list;
        private InfoBean info;
        /**
         * user_info keeps the underscore of its JSON key; renaming the field stops it being
         * filled.
         */
        private UserInfoBean user_info;

        /**
         * 一张图片.
         */
        public static class ListBean {
            /** 缩略图 */
            private String v_thumb_url;
            /** 原图 */
            private String img_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        /**
         * 作品计数与分享信息.
         */
        public static class InfoBean {
            /**
             * The counts are int and read 0 when absent; the rest of InfoBean is text.
             */
            private int click_count;
            private int digg_count;
            /** 分享标题 */
            private String share_title;
            /** 分享链接 */
            private String share_url;
            /** 分享描述 */
            private String share_desc;
            /** 分享图片 */
            private String share_img;

            public int getClick_count() {
                return click_count;
            }

            public int getDigg_count() {
                return digg_count;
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

            public String getShare_img() {
                return share_img;
            }
        }

        /**
         * 作者信息.
         */
        public static class UserInfoBean {
            /**
             * Author fields are all Strings, top_id included, so compare them with equals.
             */
            private String user_id;
            private String avatar;
            private String user_name;
            private String cat_name;
            private String city_name;
            private String exper_name;
            private String degree_name;
            /** 职业大类编号 */
            private String top_id;

            public String getUser_id() {
                return user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUser_name() {
                return user_name;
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

            public String getTop_id() {
                return top_id;
            }
        }

        /**
         * The getters hand out the parsed objects themselves, so any change made through them
         * changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
