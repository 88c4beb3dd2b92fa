/*
 * Maps the chat setup reply: one ContentBean with a username and password, the receiver's id and
 * name, a job id, an initial message and both avatars.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 聊天双方信息 (chat/chatuserinfo): {"content":{"username","password","receiver_id",...}}.
 */
public class ChatUserInfo {
    private ContentBean content;

    /**
     * All fields are strings and never set in this class; any key missing from the reply reads as
     * null.
     */
    public static class ContentBean {
        private String username;
        private String password;
        private String receiver_id;
        private String receiver_name;
        private String job_id;
        private String initmsg;
        private String sender_avatar;
        private String receiver_avatar;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getInitmsg() {
            return initmsg;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
