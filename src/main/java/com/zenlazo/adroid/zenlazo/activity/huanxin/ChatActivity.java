/*
 * Shows a one-to-one text chat with the chat user whose id arrives in the "userId" extra. onCreate
 * reads the extras, wires the back and send buttons, then registers messageListener with the chat
 * service's chat manager; onDestroy unregisters it, so the listener is active only while the
 * screen exists. A sent text is added to the list at once as "我: text", and incoming messages are
 * added on the main thread only when their sender equals that id. The list starts empty on every
 * onCreate, and nothing here loads earlier messages.
 */
package com.zenlazo.adroid.zenlazo.activity.huanxin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenlazo.adroid.zenlazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: a text chat with the chat user in "userId", titled with "userName". Sent messages go out
 * through the chat service; messages from that user arrive through its listener.
 */
public class ChatActivity extends Activity {
    /**
     * Chat id of the other user: every sent message is addressed to it, and incoming messages are
     * matched against it. If the extra is missing it stays null and no incoming message is ever
     * shown.
     */
    private String toChatUsername;
    private ArrayAdapter<String> adapter;
    private EditText chat_input;
    private ListView chat_message_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        toChatUsername = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");

        ImageView chat_back = (ImageView) findViewById(R.id.chat_back);
        TextView chat_title = (TextView) findViewById(R.id.chat_title);
        chat_message_list = (ListView) findViewById(R.id.chat_message_list);
        chat_input = (EditText) findViewById(R.id.chat_input);
        Button chat_send = (Button) findViewById(R.id.chat_send);

        chat_title.setText(userName);
        // Backed by a fresh empty list, so each screen instance starts with no history and holds
        // lines only in memory.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chat_message_list.setAdapter(adapter);

        chat_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and nothing is sent.
                String text = chat_input.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                // No status callback is attached here, so the line below is added straight away
                // however the send later turns out.
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                adapter.add("我: " + text);
                chat_input.setText("");
            }
        });
        // Registered after the adapter exists, because the listener adds to it; the matching
        // removal is in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the chat service from calling into a destroyed screen and from
        // keeping a reference to it.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            // The chat service may call this off the main thread; the list changes on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : messages) {
                        // A batch can carry messages from other chats; only those from this
                        // screen's user are shown. With userId "a", a batch from "a" and "b" adds
                        // one line.
                        if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
                            // The label reuses the "userName" extra, the same text shown as the
                            // title.
                            adapter.add(getIntent().getStringExtra("userName") + ": " + message.getText());
                        }
                    }
                }
            });
        }

        // Command messages, read and delivery acknowledgements and message changes are ignored by
        // this screen.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
