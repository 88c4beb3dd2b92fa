// Stands in for Hyphenate's chat manager, inside this process: a message sent to a user is kept,
// and handed (on the main thread) to the registered listeners once that user is the one signed
// in: at once when it is, otherwise when that user logs in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final List<EMMessage> undelivered = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The conversations are kept in memory all along, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        undelivered.add(message);
        deliverTo(EMClient.getInstance().getCurrentUser());
    }

    /** Hands the kept messages addressed to this user to the listeners. */
    synchronized void deliverTo(String user) {
        if (user == null) {
            return;
        }
        final List<EMMessage> arrived = new ArrayList<>();
        for (EMMessage message : new ArrayList<>(undelivered)) {
            if (user.equals(message.getTo())) {
                arrived.add(message);
                undelivered.remove(message);
            }
        }
        if (arrived.isEmpty()) {
            return;
        }
        final List<EMMessageListener> targets = new ArrayList<>(listeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : targets) {
                    listener.onMessageReceived(arrived);
                }
            }
        });
    }
}
