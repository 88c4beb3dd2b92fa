/*
 * Holds one goods item's detail reply as a nested ContentBean with its name, thumbnail, point cost
 * and coin cost.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一件商品的详情 (customer/customerexchangedetail).
 */
public class CustomerExchangeDetail {
    private ContentBean content;

    /** 商品信息. */
    public static class ContentBean {
        private String goods_name;
        private String goods_thumb;
        /** 兑换所需积分 */
        private int goods_point;
        /** 购买所需云币 */
        private int goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        /**
         * Both costs are primitive ints, so a field missing from the reply reads as 0, the same as
         * free.
         */
        public int getGoods_point() {
            return goods_point;
        }

        public int getGoods_price() {
            return goods_price;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
