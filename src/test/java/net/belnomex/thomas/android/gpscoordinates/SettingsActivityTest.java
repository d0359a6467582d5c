/*
 * Checks the settings flow end to end. The position screen's settings item starts
 * SettingsActivity, and choosing a unit in the listSpeeds dialog stores it. The position screen's
 * next tick then shows the 10 m/s fix in that unit: 10 / 0.44704 ≈ 22.37 mph.
 */
package net.belnomex.thomas.android.gpscoordinates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void speedUnitChosenInTheSettingsScreenIsShown() throws Exception {
        Host.gps(true);
        Activity main = Host.launch();
        Host.fix(48.1, 17.1077, 140, 10);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ListView list = settings.getListView();
        // Uses the preference's order as its row in the list, which holds only while the rows are
        // laid out in that order.
        int speeds = settings.findPreference("listSpeeds").getOrder();
        list.performItemClick(null, speeds, list.getItemIdAtPosition(speeds));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);  // mph
        // The host does not run the dismissal that the list posts on the dialog's window.
        dialog.dismiss();

        // The tick lets the position screen refresh its fields with the newly stored unit.
        Host.tick();
        assertEquals("22.37 mph ", Host.fields(main)[3]);
    }
}
