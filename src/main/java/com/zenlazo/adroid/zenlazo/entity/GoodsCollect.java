/*
 * Lists the goods of one type, chosen by the goods_type query value. Each row carries an id, name,
 * image, brief, price and phone.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 某一类商品的集合 (customer/customergoodscollect?goods_type=).
 */
public class GoodsCollect {
    private List<ContentBean> content;

    /** 一件商品. */
    public static class ContentBean {
        /**
         * Text id; compare with equals.
         */
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_brief;
        /** 价格, 云币 */
        private int goods_price;
        /** 服务热线 */
        private String telphone;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public int getGoods_price() {
            return goods_price;
        }

        public String getTelphone() {
            return telphone;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
