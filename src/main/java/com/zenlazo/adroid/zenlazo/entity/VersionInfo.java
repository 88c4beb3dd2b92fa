package com.zenlazo.adroid.zenlazo.entity;

/**
 * 账号身份 (account/versioninfo): {"content":{"version"}}; "0" not chosen, "1" job seeker, "2" company.
 */
public class VersionInfo {
    private ContentBean content;

    public static class ContentBean {
        private String version;

        public String getVersion() {
            return version;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
