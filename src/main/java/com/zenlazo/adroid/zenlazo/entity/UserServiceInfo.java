package com.zenlazo.adroid.zenlazo.entity;

/**
 * 用户某项服务的余量 (service/userserviceinfo?code=): {"error","code","message","content":{"service_number"}};
 * error 1 with code "12101" when the user has no such service.
 */
public class UserServiceInfo {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** How many uses of the service are left, shown as text. */
    public static class ContentBean {
        private String service_number;

        public String getService_number() {
            return service_number;
        }
    }
}
