/*
 * Checks a job seeker's privacy settings under Robolectric against the test server. The resume
 * display and contact states are picked in dialogs, saved to the user's server record and shown
 * again after the profile reloads. Companies are blocked, listed and unblocked. Duplicate or empty
 * names get refusal dialogs, and a reply that arrives after the add screen closed shows no dialog.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.activity.AddShieldCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.PeivacySettingActivity;
import com.zenlazo.adroid.zenlazo.activity.ShieldCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyTest extends ServerTest {

    /**
     * Opens the settings from the Me screen's privacy row and returns the screen that row starts.
     */
    private static PeivacySettingActivity privacy(MainActivity main) {
        tap(main, R.id.me_fragment_privacy_ly);
        return next(main, PeivacySettingActivity.class);
    }

    /** Picks the picker dialog's item at this position and confirms it. */
    private static void choose(Dialog picker, int position) {
        ((NumberPicker) picker.findViewById(R.id.show_NumberPicker)).setValue(position);
        // The picker is first moved to position, so choose(dialog, 2) is expected to save
        // display_status 2.
        tap(picker, R.id.show_NumberPicker_Determine);
    }

    @Test
    public void theChosenDisplayAndContactStatesAreSavedAndShownAgain() {
        ActivityController<MainActivity> controller = main("13800000051", "1", "0");
        MainActivity main = controller.get();
        // Read after main signs the user in, since the server's record is keyed by this id.
        String userId = MainActivity.userId;
        meTab(main);
        PeivacySettingActivity privacy = privacy(main);
        assertEquals("所有人可看", text(privacy, R.id.peivacy_setting_resume_state_name));
        assertEquals("企业可看", text(privacy, R.id.peivacy_setting_contact_information_state_name));
        settle();

        tap(privacy, R.id.peivacy_setting_resume_state_rl);
        // Position 2 is expected to save display_status 2, shown later as 简历隐藏.
        choose(dialog("简历状态"), 2);
        toast("设置成功");
        tap(privacy, R.id.peivacy_setting_contact_information_rl);
        choose(dialog("联系方式"), 1);
        // The save reply is asynchronous, so this waits for the stored value instead of a toast.
        waitFor(() -> "1".equals(server.users.get(userId).getString("contact_status")));
        assertEquals("2", server.users.get(userId).getString("display_status"));

        // back on the Me tab, which loads the profile again
        controller.pause().resume();
        // Lets the profile reload before the settings open again, so they show the saved states.
        settle();
        PeivacySettingActivity again = privacy(main);
        assertEquals("简历隐藏", text(again, R.id.peivacy_setting_resume_state_name));
        assertEquals("企业不可看", text(again, R.id.peivacy_setting_contact_information_state_name));
    }

    @Test
    public void blocksACompanyListsItAndUnblocksIt() {
        signedIn("13800000052", "1", "0");
        Application app = RuntimeEnvironment.getApplication();
        // Opened with display_status and contact_status extras of 0, without going through the Me
        // tab.
        PeivacySettingActivity privacy = Robolectric.buildActivity(PeivacySettingActivity.class,
                new Intent(app, PeivacySettingActivity.class).putExtra("display_status", "0").putExtra("contact_status", "0")).setup().get();
        tap(privacy, R.id.peivacy_setting_shield_rl);
        // Started, not just opened, so the blocked list can be resumed after adding.
        ActivityController<ShieldCompanyActivity> controller = started(privacy, ShieldCompanyActivity.class);
        ShieldCompanyActivity shield = controller.get();
        tap(shield, R.id.shield_company_rl);
        AddShieldCompanyActivity add = next(shield, AddShieldCompanyActivity.class);
        type(add, R.id.add_shield_edit, "星光传媒");
        tap(add, R.id.add_shield_preservation);
        // Closing the success dialog with its negative button finishes the add screen.
        tap(dialog("屏蔽成功"), R.id.alert_neg);
        assertTrue(add.isFinishing());
        assertEquals("星光传媒", server.table("black").get(0).getString("black_name"));

        // Resuming reloads the list with the new entry.
        controller.pause().resume();
        ListView list = shield.findViewById(R.id.shield_company_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.shield_company_item_name);
        assertEquals("星光传媒", name.getText().toString());
        // Clicking the row asks for confirmation, and the positive button unblocks.
        shadowOf(list).performItemClick(0);
        tap(dialog("确定要删除屏蔽的公司吗?"), R.id.alert_pos);
        tap(dialog("已取消屏蔽"), R.id.alert_neg);
        // The list empties once the unblock reply arrives.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(server.table("black").isEmpty());
    }

    @Test
    public void aDuplicateOrEmptyCompanyNameGetsTheRefusalDialog() {
        signedIn("13800000053", "1", "0");
        AddShieldCompanyActivity add = open(AddShieldCompanyActivity.class);
        type(add, R.id.add_shield_edit, "星光传媒");
        tap(add, R.id.add_shield_preservation);
        tap(dialog("屏蔽成功"), R.id.alert_neg);

        AddShieldCompanyActivity again = open(AddShieldCompanyActivity.class);
        type(again, R.id.add_shield_edit, "星光传媒");
        // The same name again gets the 该公司已屏蔽 dialog, and an empty name gets its own dialog.
        tap(again, R.id.add_shield_preservation);
        tap(dialog("该公司已屏蔽"), R.id.alert_neg);
        type(again, R.id.add_shield_edit, "");
        tap(again, R.id.add_shield_preservation);
        tap(dialog("请输入要屏蔽的公司名称"), R.id.alert_neg);
        assertFalse(again.isFinishing());
        // Neither refusal adds a row, so only the first entry stays stored.
        assertEquals(1, server.table("black").size());
    }

    @Test
    public void aReplyArrivingAfterTheUserLeftTheAddScreenShowsNoDialog() {
        signedIn("13800000054", "1", "0");
        ActivityController<AddShieldCompanyActivity> controller = Robolectric.buildActivity(AddShieldCompanyActivity.class).setup();
        type(controller.get(), R.id.add_shield_edit, "星光传媒");
        tap(controller.get(), R.id.add_shield_preservation);
        // Leaving right after saving, before the reply arrives.
        tap(controller.get(), R.id.add_shield_back);
        // The screen is destroyed before the server has answered.
        controller.pause().stop().destroy();
        // Waits until the save went through, so the reply came after the screen was gone.
        waitFor(() -> server.table("black").size() == 1);
        settle();
        // No dialog of any kind may have been shown for that late reply.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
