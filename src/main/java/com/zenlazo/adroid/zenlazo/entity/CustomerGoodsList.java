/*
 * Holds the mall's goods as ContentBean rows. goods_buy decides how an item is paid for, and so
 * which of the two cost fields applies.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 服务积分商城的商品列表 (customer/customergoodslist).
 */
public class CustomerGoodsList {
    private List<ContentBean> content;

    /** 一件商品. */
    public static class ContentBean {
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /** 2 用积分兑换, 其他 用云币购买 */
        private int goods_buy;
        /** 兑换所需积分 */
        private int goods_point;
        /** 购买所需云币 */
        private int goods_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        /**
         * For example, goods_buy 2 with goods_point 500 means a price of 500 points. goods_buy 1,
         * or 0 when absent, falls to coins and goods_price.
         */
        public int getGoods_buy() {
            return goods_buy;
        }

        public int getGoods_point() {
            return goods_point;
        }

        public int getGoods_price() {
            return goods_price;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
