/*
 * Holds the goods that can be exchanged for points, one flat ContentBean per item. Unlike the
 * goods list, it carries a brief and no coin price.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 可用积分兑换的商品列表 (customer/customerexchangelist).
 */
public class CustomerExchangeList {
    private List<ContentBean> content;

    /** 一件可兑换商品. */
    public static class ContentBean {
        /**
         * The item's key, kept as text. The detail reply's bean has no id field, so this is where
         * the id lives.
         */
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_brief;
        /** 兑换所需积分 */
        private int goods_point;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public int getGoods_point() {
            return goods_point;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
