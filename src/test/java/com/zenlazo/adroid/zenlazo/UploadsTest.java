/*
 * Drives the app's picture-upload screens under Robolectric against the `server` that ServerTest
 * provides, then checks what the server stored. Each test signs in, opens a screen and taps the
 * control that launches the gallery. It then calls `pick`, which answers that launch with a small
 * file written to the cache directory. The test waits for the UI or the server data to change and
 * asserts on `server.table` rows and `server.users` entries. `pick` has to follow the tap, because
 * it reads the activity's next started-for-result intent and fails if there is none.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.EditCompanyInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.MyAlbumPhoneActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedFourthStepActivity;
import com.zenlazo.adroid.zenlazo.activity.ToExaminePromptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pictures the project's own screens upload: work photos, the works' cover, the company logo, review pictures. */
public class UploadsTest extends ServerTest {

    /** Answers the gallery the activity opened with a picture file, as the user picking it. */
    private static void pick(Activity activity) throws IOException {
        // The file sits in the app's cache directory, so the screen can read it back through a
        // file Uri; the name is fixed, so each call overwrites the previous picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A short fixed header is enough, since only the file's existence and bytes are
            // uploaded here.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Takes the launch the preceding tap made; if the tap started nothing, this lookup fails
        // before any assertion.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same launch is also queued as a plain started activity, so it is drained here and a
        // later `next(...)` does not return the gallery.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Completes the request with RESULT_OK and the file Uri as data, the same way a real
        // picker returns a choice.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void workPhotosAreUploadedShownAndDeleted() throws IOException {
        String userId = signedIn("13900000001", "1", "0").getString("user_id");
        // Granted before the screen opens, so reading the picked file is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyAlbumPhoneActivity album = open(MyAlbumPhoneActivity.class);
        GridView grid = album.findViewById(R.id.my_album_phone_grid);
        waitFor(() -> grid.getAdapter() != null);
        // Cell 0 is built fresh and its name view clicked to start adding; the end state below,
        // one cell with an empty table, shows that this cell is not a photo.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_photo_grid_item_name).performClick();
        pick(album);
        // Two cells means the adding cell plus the one uploaded photo.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        JSONObject photo = server.table("photo").get(0);
        assertEquals(userId, photo.getString("user_id"));
        assertTrue(photo.getString("v_thumb_url").startsWith("http://api.jobsite.example/uploads/"));

        tap(album, R.id.titleview_right);
        grid.performItemClick(null, 0, 0);
        tap(album, R.id.my_album_phone_delete);
        // Back to one cell and no `photo` rows, which shows the delete reached the server and the
        // grid reloaded.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertTrue(server.table("photo").isEmpty());
    }

    @Test
    public void theWorksCoverIsUploadedAndNamedByTheProfile() throws IOException {
        String userId = signedIn("13900000002", "1", "0").getString("user_id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // `coverId` "0" is passed the way the calling screen would, and `setup()` runs create,
        // start and resume.
        MyJobWantedFourthStepActivity cover = Robolectric.buildActivity(MyJobWantedFourthStepActivity.class,
                new Intent().putExtra("coverId", "0")).setup().get();
        tap(cover, R.id.my_fourth_choose);
        pick(cover);
        tap(cover, R.id.my_fourth_upload);
        // The screen finishes only after the upload flow completes, so the row lookup below runs
        // after the server has written it.
        waitFor(cover::isFinishing);
        // Links the profile to the picture: the user's `cover_id` must equal the id of the first
        // `photo` row.
        assertEquals(server.table("photo").get(0).getString("id"), server.users.get(userId).getString("cover_id"));
    }

    @Test
    public void aCompanysLogoAndItsReviewPictureAreKept() throws IOException {
        JSONObject user = server.users.get(signedIn("13900000003", "2", "0").getString("user_id"));
        // The company row and the customer's `company_id` both use "7", the same id the edit
        // screen receives as an extra.
        JSONObject company = new JSONObject();
        company.put("company_id", "7");
        server.table("company").add(company);
        user.getJSONObject("customer").put("company_id", "7");

        EditCompanyInformationActivity edit = Robolectric.buildActivity(EditCompanyInformationActivity.class,
                new Intent().putExtra("company_id", "7")).setup().get();
        tap(edit, R.id.edit_company_logo_rl);
        pick(edit);
        // Waits for the logo upload to show on the very object added to the `company` table.
        waitFor(() -> company.containsKey("logo"));

        EnterpriseAuthenticationActivity auth = open(EnterpriseAuthenticationActivity.class);
        tap(auth, R.id.authentication_photo);
        pick(auth);
        tap(auth, R.id.authentication_submit);
        // Submitting moves on to the prompt screen, and only then are the `auth` row and the
        // customer's status checked.
        next(auth, ToExaminePromptActivity.class);
        assertEquals("company", server.table("auth").get(0).getString("auth_type"));
        assertEquals("1", user.getJSONObject("customer").getString("auth_status"));
    }
}
