/*
 * Drives the settings-side screens against the API server that ServerTest starts fresh for each
 * test: logging out, sending feedback, inviting a contact and setting a cover picture. Each test
 * first puts an account on the server and this device's preferences through signedIn or main. It
 * then taps views by id and waits for toasts, dialogs or the next started activity. Last, it
 * checks what the server stored.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeAboutUsActivity;
import com.zenlazo.adroid.zenlazo.activity.MeCustomUploadActivity;
import com.zenlazo.adroid.zenlazo.activity.MeFeedBackActivity;
import com.zenlazo.adroid.zenlazo.activity.MeReplaceActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingActivity;
import com.zenlazo.adroid.zenlazo.maillist.InvitationFriendsActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ServerTest {

    /**
     * Opens the settings screen straight from an intent rather than through the Me tab, passing
     * the role as the "version" extra the screen reads.
     */
    private static MeSettingActivity settings(String version) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MeSettingActivity.class, new Intent(app, MeSettingActivity.class).putExtra("version", version)).setup().get();
    }

    /**
     * Feedback is reached through the about screen's row, so the feedback screen starts from the
     * intent the app itself builds; next waits for that start and fails if another activity class
     * was started.
     */
    private MeFeedBackActivity feedback() {
        MeAboutUsActivity about = open(MeAboutUsActivity.class);
        tap(about, R.id.me_about_feedback_rl);
        return next(about, MeFeedBackActivity.class);
    }

    @Test
    public void logsOutFromTheMeTabsSettingsToTheLoginHome() {
        // MainActivity.userId is read only after main has built the screen, because that is when
        // the signed-in id is in place.
        MainActivity main = main("13800000041", "1", "0").get();
        String userId = MainActivity.userId;
        // backed out of the loading dialog, settings tapped before the profile has arrived opens nothing yet
        tap(main, R.id.rb_me);
        // Runs the Me tab's fragment transaction now, so its loading dialog is already the latest
        // dialog when it is cancelled.
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().cancel();
        tap(main, R.id.me_setting_rl);
        // meTab waits until the profile name is filled in; only after that does the settings row
        // open the settings screen.
        meTab(main);
        tap(main, R.id.me_setting_rl);
        MeSettingActivity settings = next(main, MeSettingActivity.class);
        // Role "1", as passed to main, is shown as this edition label.
        assertEquals("个人版", text(settings, R.id.me_setting_edition));

        tap(settings, R.id.setting_exit);
        // dialog() finds the showing dialog whose views include this text; alert_pos is its
        // confirming button.
        tap(dialog("确定要退出登录?"), R.id.alert_pos);
        assertNotNull(next(settings, LoginHomeActivity.class));
        // Logging out must clear the token on the server and in the local preferences, and finish
        // both screens so the login home is left alone.
        assertNull(server.users.get(userId).getString("token"));
        assertEquals("", PreferenceUtils.getPrefString(main, "token", ""));
        assertTrue(settings.isFinishing() && main.isFinishing());
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        String userId = signedIn("13800000042", "1", "0").getString("user_id");
        MeFeedBackActivity feedback = feedback();
        type(feedback, R.id.feed_back_content, "希望增加夜间模式");
        // The counter shows how many characters have been typed: the eight characters of the text
        // give "8".
        assertEquals("8", text(feedback, R.id.feedback_intodue_Number));
        tap(feedback, R.id.feed_back_determine);
        toast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The server is new for each test, so this test's submission is the only row in the
        // feedback table.
        assertEquals(userId, server.table("feedback").get(0).getString("user_id"));
        assertEquals("希望增加夜间模式", server.table("feedback").get(0).getString("content"));
    }

    @Test
    public void emptyFeedbackGetsTheServersRefusal() {
        signedIn("13800000043", "1", "0");
        MeFeedBackActivity feedback = feedback();
        tap(feedback, R.id.feed_back_determine);
        toast("请填写反馈内容");
        // The refusal toast appears and no feedback row is stored.
        assertTrue(server.table("feedback").isEmpty());
    }

    /** The phone's contacts: one person. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王小明", "13900000001"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void invitesAContactBySms() {
        signedIn("13800000044", "1", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under the contacts authority sends the invitation screen's contact query to
        // this provider; READ_CONTACTS is granted just above so the screen may query at all.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        MeSettingActivity settings = settings("1");
        tap(settings, R.id.me_setting_invitation_rl);
        InvitationFriendsActivity invitation = next(settings, InvitationFriendsActivity.class);

        ListView contacts = invitation.findViewById(R.id.invitation_friends_list);
        assertEquals(1, contacts.getAdapter().getCount());
        shadowOf(contacts).performItemClick(0);
        // The click starts the SMS intent at once, so it is read without waiting.
        Intent sms = shadowOf(invitation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("云艺术人"));
    }

    @Test
    public void uploadsAPictureAsTheMembersCover() throws IOException {
        String userId = signedIn("13800000045", "1", "0").getString("user_id");
        // the works album's cover row leaves this before it opens the cover screen
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "fengmian", "1");
        MeReplaceActivity replace = open(MeReplaceActivity.class);
        tap(replace, R.id.me_replace_upload_rl);
        MeCustomUploadActivity upload = next(replace, MeCustomUploadActivity.class);

        tap(upload, R.id.me_custom_upload_choose);
        // The picker intent is kept so that receiveResult below answers this exact request, as the
        // system would after a pick.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×4 blank PNG gives known bytes to compare with what the server later serves.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Makes the picked content URI readable; the supplier gives a new stream each time the
        // screen opens it.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        tap(upload, R.id.me_custom_upload_setting);
        toast("封面设置成功");
        String cover = server.users.get(userId).getString("theme_url");
        // Holds only if the server serves the uploaded picture byte for byte at the URL stored on
        // the user.
        assertArrayEquals(png.toByteArray(), fetch(cover));
        // The server's theme-url endpoint, asked with the stored token, must report the same cover
        // URL inside its content object.
        String themeUrl = new String(fetch(MyApplication.URL + "member/userthemeurl?user_id=" + userId + "&token="
                + PreferenceUtils.getPrefString(upload, "token", "")));
        assertEquals(cover, JSON.parseObject(themeUrl).getJSONObject("content").getString("theme_url"));
    }

    @Test
    public void aCoverNeedsAPictureFirst() {
        String userId = signedIn("13800000046", "1", "0").getString("user_id");
        MeCustomUploadActivity upload = open(MeCustomUploadActivity.class);
        // No picture has been chosen, so setting the cover only shows the toast and leaves the
        // user's theme_url unset.
        tap(upload, R.id.me_custom_upload_setting);
        toast("请先选择图片");
        assertNull(server.users.get(userId).getString("theme_url"));
    }
}
