/*
 * Describes an event's one-to-one service: its name, cover and status, a list of introduction
 * entries, and groups of bonus items. Each introduction entry pairs a title with one summary
 * string. Each bonus group pairs a title with a list of summary strings, so the two nested types
 * differ only in the shape of summary. Status is kept as text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 活动一对一服务详情 (event/eventserviceinfo).
 */
public class EventServiceInfo {
    private ContentBean content;

    /**
     * 服务内容.
     */
    public static class ContentBean {
        private String service_name;
        private String service_cover;
        /** 0 未报名, 1 待审核, 2/3 已处理 */
        private String service_status;
        /**
         * Null until filled; iterate only after a null check.
         */
        private List<ServiceDescBean> service_desc;
        /** 赠送服务分组 */
        private List<ServiceExtraListBean> service_extra_list;

        /**
         * 服务介绍条目.
         */
        public static class ServiceDescBean {
            private String title;
            private String summary;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }
        }

        /**
         * 一组赠送服务: 标题与其中各项.
         */
        public static class ServiceExtraListBean {
            private String title;
            /**
             * A list of item strings, unlike ServiceDescBean where summary is a single string.
             */
            private List<String> summary;

            public String getTitle() {
                return title;
            }

            public List<String> getSummary() {
                return summary;
            }
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_cover() {
            return service_cover;
        }

        public String getService_status() {
            return service_status;
        }

        public List<ServiceDescBean> getService_desc() {
            return service_desc;
        }

        public List<ServiceExtraListBean> getService_extra_list() {
            return service_extra_list;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
