/*
 * Maps the checkout summary for one purchase: goods name, thumbnail, description, price, the
 * user's balance, a balance flag and purchase notes, each read through a getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 购买结算 (flow/checkout): 商品, 价格, 余额与购买须知.
 */
public class CheckOut {
    private ContentBean content;

    /** 结算内容. */
    public static class ContentBean {
        private String goods_name;
        private String goods_thumb;
        private String goods_desc;
        /** 商品价格 */
        private int goods_price;
        /** 用户余额 */
        private int user_amount;
        /** 余额是否够付 */
        private boolean has_balance;
        /** 购买须知, 每条一句 */
        private List<String> buy_desc;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public int getGoods_price() {
            return goods_price;
        }

        public int getUser_amount() {
            return user_amount;
        }

        /**
         * Returns the flag exactly as sent; it is not derived from user_amount and goods_price
         * here, so with price 30 and balance 20 it still reports whatever the reply said.
         */
        public boolean getHas_balance() {
            return has_balance;
        }

        public List<String> getBuy_desc() {
            return buy_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
