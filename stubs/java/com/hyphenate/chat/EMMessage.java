// Stands in for Hyphenate's EMMessage: a text chat message from one user to another.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the signed-in user to the given user, to be sent with the chat manager. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
