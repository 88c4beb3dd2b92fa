// Stands in for Hyphenate's chat manager, inside this process: every message sent is kept, as the
// service keeps conversations, and handed (on the main thread) to each registered listener once,
// when its recipient is the one signed in: at once when it is, otherwise when that user logs in or
// a listener (a chat screen opening) is added while that user is signed in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final List<EMMessage> kept = new ArrayList<>();
    /** The messages each listener has been handed, kept while the listener lives (a removed one may come back). */
    private final Map<EMMessageListener, Set<EMMessage>> handed = new WeakHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!handed.containsKey(listener)) {
            handed.put(listener, new HashSet<EMMessage>());
        }
        deliverTo(EMClient.getInstance().getCurrentUser());
    }

    /** The listener is handed no more messages; those it had stay handed if it is added again. */
    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations are kept in memory all along, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        kept.add(message);
        deliverTo(EMClient.getInstance().getCurrentUser());
    }

    /** Hands the kept messages addressed to this user to each listener that has not had them yet. */
    synchronized void deliverTo(String user) {
        if (user == null) {
            return;
        }
        for (final EMMessageListener listener : listeners) {
            final List<EMMessage> arrived = new ArrayList<>();
            for (EMMessage message : kept) {
                if (user.equals(message.getTo()) && handed.get(listener).add(message)) {
                    arrived.add(message);
                }
            }
            if (!arrived.isEmpty()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageReceived(arrived);
                    }
                });
            }
        }
    }
}
