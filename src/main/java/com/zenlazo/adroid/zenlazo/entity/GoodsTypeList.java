/*
 * Lists goods categories, each with a name, description, feature text, image and a numeric type.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 招募神器的商品类别 (common/goodstypelist).
 */
public class GoodsTypeList {
    private List<ContentBean> content;

    /** 一个类别. */
    public static class ContentBean {
        private String name;
        private String desc;
        private String feature;
        private String img_url;
        /** 1 招募神器, 2 广告, 其他 新媒体 */
        private int type;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getFeature() {
            return feature;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getType() {
            return type;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
