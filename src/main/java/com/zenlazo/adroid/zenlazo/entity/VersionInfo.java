package com.zenlazo.adroid.zenlazo.entity;

/**
 * 账号身份 (account/versioninfo): {"content":{"version"}}; "0" not chosen, "1" job seeker, "2" company.
 * LoginActivity reads it with fastjson, which fills it through the setters.
 */
public class VersionInfo {
    private ContentBean content;

    public static class ContentBean {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }
}
