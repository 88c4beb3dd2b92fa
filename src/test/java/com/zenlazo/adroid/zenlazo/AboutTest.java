/*
 * Robolectric tests for the update check, the guide list and the agreement pages, which drive
 * activities through helpers from ServerTest and compare what the screens show with the server's
 * data. One test raises the server's update record, accepts the offered version, runs the download
 * service by hand and inspects the package handed to the installer. Another checks that an equal
 * version shows no dialog and no toast. The last walks from settings to each guide and page and
 * compares the loaded URLs with the server data.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.GuideDetailActivity;
import com.zenlazo.adroid.zenlazo.activity.MeAboutUsActivity;
import com.zenlazo.adroid.zenlazo.activity.MeAboutWeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingActivity;
import com.zenlazo.adroid.zenlazo.activity.MeWebViewActivty;
import com.zenlazo.adroid.zenlazo.activity.PrivacyPolicyActivity;
import com.zenlazo.adroid.zenlazo.activity.RegisterProtocolActivity;
import com.zenlazo.adroid.zenlazo.update.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends ServerTest {

    /** The about screen, the storage permission that the update check needs granted. */
    private static MeAboutUsActivity about() {
        // The permission is granted on the shadow application before the activity is created, so
        // it already holds when the first lifecycle call runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return open(MeAboutUsActivity.class);
    }

    private static String loaded(Activity activity, int webView) {
        // Returns the last URL given to the WebView, as recorded by its Robolectric shadow.
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
        JSONObject update = server.data.getJSONObject("update");
        // The update record is raised to code 2, name 1.1, and the offer dialog is found below by
        // the description set here.
        update.put("version_code", "2");
        update.put("version_name", "1.1");
        update.put("version_desc", "修复了若干问题");
        MeAboutUsActivity about = about();
        assertEquals("V1.0", text(about, R.id.me_about_update_text));
        tap(about, R.id.me_about_update_rl);
        // alert_pos is the dialog's confirm button; confirming must show the 正在下载中 toast and ask
        // for DownLoadService.
        tap(dialog("修复了若干问题"), R.id.alert_pos);
        toast("正在下载中");

        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the recorded intent is passed to a service
        // built by hand; startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent, since locals captured by a lambda
        // must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file is opened as a zip, and its version.txt entry must read "1.1 (2)",
        // the name and code set above.
        try (ZipFile apk = new ZipFile(new File(app.getExternalFilesDir(null), "zenlazo.apk"))) {
            assertEquals("1.1 (2)", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theSameVersionOffersNothing() {
        MeAboutUsActivity about = about();
        tap(about, R.id.me_about_update_rl);
        settle();
        // These are checked after settle, so the result of the check has come in, and no dialog
        // and no toast means an equal version offers nothing.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theGuidesAndAgreementsShowTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        MeSettingActivity settings = Robolectric.buildActivity(MeSettingActivity.class,
                new Intent(app, MeSettingActivity.class).putExtra("version", "1")).setup().get();
        tap(settings, R.id.me_setting_about_us_rl);
        MeAboutWeActivity guides = next(settings, MeAboutWeActivity.class);
        // The expected rows come from the server's common/guidelist data, so the count holds for
        // whatever that list contains.
        JSONArray listed = server.data.getJSONObject("lists").getJSONArray("common/guidelist");
        ListView list = guides.findViewById(R.id.me_about_list);
        // The adapter is set only once the list request answers, hence the wait before counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(listed.size(), list.getAdapter().getCount());
        // Item 1 is the second guide; its guide_id must appear in the detail URL, and its title in
        // the page fetched from that URL.
        shadowOf(list).performItemClick(1);
        String guide = loaded(next(guides, GuideDetailActivity.class), R.id.guide_details_webView);
        assertEquals(MyApplication.URL + "guide.php?id=" + listed.getJSONObject(1).getString("guide_id"), guide);
        assertTrue(new String(fetch(guide), StandardCharsets.UTF_8).contains(listed.getJSONObject(1).getString("title")));

        tap(settings, R.id.me_setting_aboutus_rl);
        MeAboutUsActivity about = next(settings, MeAboutUsActivity.class);
        tap(about, R.id.me_about_service_rl);
        String agreement = loaded(next(about, RegisterProtocolActivity.class), R.id.register_protocol_web);
        assertEquals(MyApplication.URL + "page.php?code=agreement", agreement);
        String title = server.data.getJSONObject("pages").getJSONObject("agreement").getString("title");
        assertTrue(new String(fetch(agreement), StandardCharsets.UTF_8).contains(title));
        tap(about, R.id.me_about_privacy_rl);
        // The privacy and weibo pages are fixed URLs in the app, not server data, so they are
        // compared as literals.
        assertEquals("https://media.appmaker.example/documents/20220116/privacy_policy.html",
                loaded(next(about, PrivacyPolicyActivity.class), R.id.privacy_wv));
        tap(about, R.id.me_about_weibo_rl);
        assertEquals("http://weibo.example/exampleaccount", loaded(next(about, MeWebViewActivty.class), R.id.me_web_view));
    }
}
