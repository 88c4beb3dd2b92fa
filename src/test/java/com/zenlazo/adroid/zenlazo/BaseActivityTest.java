/*
 * Checks the base activity's permission helper under Robolectric by calling requestPermissions and
 * onRequestPermissionsResult directly and reading what the shared callback reports. Each callback
 * appends a word to one builder, so asserting on the whole string checks which answers came, in
 * what order, and that none came early.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * JUnit makes a new instance for each test method, so this record starts empty in every test,
     * and only the callback below writes to it.
     */
    private final StringBuilder answers = new StringBuilder();
    private final BaseActivity.RequestPermissionCallBack callBack = new BaseActivity.RequestPermissionCallBack() {
        @Override
        public void granted() {
            answers.append("granted;");
        }

        @Override
        public void denied() {
            answers.append("denied;");
        }
    };

    @Test
    public void permissionFlowAsksThenReportsTheAnswer() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] camera = {android.Manifest.permission.CAMERA};

        activity.requestPermissions(activity, camera, callBack);
        // The camera permission was asked of the system, and the empty builder shows the callback
        // was not called before any result arrived.
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", answers.toString());

        // A grant result of 0 is PERMISSION_GRANTED; the -1 used further down is
        // PERMISSION_DENIED.
        activity.onRequestPermissionsResult(0x0400, camera, new int[]{0});
        assertEquals("granted;", answers.toString());

        // refused for good: the dialog leads to the settings, and cancelling it reports the refusal
        activity.onRequestPermissionsResult(0x0400, camera, new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.cancel();
        // Dialog.cancel delivers its cancel message through the main looper, so the looper must be
        // idled before the refusal shows up in the builder.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("granted;denied;", answers.toString());

        // With the permission already held, the request reports granted at once, with no
        // onRequestPermissionsResult call in between.
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.requestPermissions(activity, camera, callBack);
        assertEquals("granted;denied;granted;", answers.toString());
    }

    @Test
    public void anInterruptedRequestOrTheSettingsDialogsCancelButtonReportsARefusal() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] camera = {android.Manifest.permission.CAMERA};
        activity.requestPermissions(activity, camera, callBack);

        // Empty permission and result arrays, which Android sends when a request is interrupted,
        // must count as a refusal.
        activity.onRequestPermissionsResult(0x0400, new String[0], new int[0]);
        assertEquals("denied;", answers.toString());

        activity.onRequestPermissionsResult(0x0400, camera, new int[]{-1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied;denied;", answers.toString());
    }
}
