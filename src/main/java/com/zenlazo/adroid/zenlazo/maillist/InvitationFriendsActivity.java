/*
 * Shows every phone number stored in the phone's contacts as a list row and, on a tap, opens an
 * SMS composer addressed to that number with a fixed invitation text. onCreate reads all rows into
 * the contacts list once and then binds that same list to a SimpleAdapter, so the click handler
 * can look up the tapped row by its position. When nothing is read, the invitation_friends_no view
 * is shown and the list stays empty.
 */
package com.zenlazo.adroid.zenlazo.maillist;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友: lists the phone's contacts (MeSettingActivity opens it once READ_CONTACTS is granted);
 * tapping one opens the SMS app addressed to that number with an invitation text.
 */
public class InvitationFriendsActivity extends Activity {
    private static final String INVITATION = "我正在使用云艺术人APP找工作、展示作品，快来一起加入吧！";
    private TitleView invitation_friends_view_title;
    private ListView invitation_friends_list;
    private TextView invitation_friends_no;
    /**
     * Each entry maps "name" and "number" to strings, and these keys must match the adapter's
     * from-array. It is filled once, by readContacts in onCreate.
     */
    private final List<Map<String, String>> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_friends_activity);
        invitation_friends_view_title = (TitleView) findViewById(R.id.invitation_friends_view_title);
        invitation_friends_list = (ListView) findViewById(R.id.invitation_friends_list);
        invitation_friends_no = (TextView) findViewById(R.id.invitation_friends_no);
        invitation_friends_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs synchronously before the emptiness check below, which relies on contacts already
        // being filled.
        readContacts();
        invitation_friends_no.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        // The key and id arrays pair up by index: "name" goes to the item name view and "number"
        // to the item number view.
        invitation_friends_list.setAdapter(new SimpleAdapter(this, contacts, R.layout.invitation_friends_item_layout,
                new String[]{"name", "number"},
                new int[]{R.id.invitation_friends_item_name, R.id.invitation_friends_item_number}));
        invitation_friends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts directly because the adapter holds this same list in
                // the same order. ACTION_SENDTO with an "smsto:" URI targets an SMS app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.get(position).get("number")));
                // "sms_body" is the extra that SMS apps read as the prefilled message text.
                intent.putExtra("sms_body", INVITATION);
                startActivity(intent);
            }
        });
    }

    private void readContacts() {
        // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers appears
        // twice. Rows are sorted by display name, and column 0 is the name and column 1 the
        // number, following the projection's order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // The query can return null, for example when the provider is unavailable. The list then
        // stays empty and the empty view shows.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("number", cursor.getString(1));
                contacts.add(contact);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
    }
}
