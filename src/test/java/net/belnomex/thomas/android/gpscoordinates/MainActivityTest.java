/*
 * Robolectric tests of the position screen, driven through Host. Each test sets the GPS provider's
 * state before launching the launcher activity. It then feeds a fix, toggles providers or changes
 * preferences, and checks the seven text fields, dialogs, toasts, started intents or threads. Most
 * field checks follow Host.tick, which waits out the screen's one-second refresh. The settings
 * test instead calls onLocationChanged directly and reads the fields at once.
 */
package net.belnomex.thomas.android.gpscoordinates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the expected fields when all seven, matching Host's field list, show the same status
     * text.
     */
    private static String[] seven(String text) {
        String[] all = new String[7];
        Arrays.fill(all, text);
        return all;
    }

    @Test
    public void showsTheFixInDecimalDegreesMetresAndTheDefaultSpeedUnit() throws Exception {
        Host.gps(true);
        Activity activity = Host.launch();
        Location fix = Host.fix(48.1, 17.1077, 140, 10);
        Host.tick();
        String time = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(fix.getTime())) + " ";
        // Worked example: 10 m/s times 3.6 gives 36 km/h, and accuracy 5 and bearing 90 are the
        // values Host.fix sets on every call. The time is formatted from the fix's own timestamp,
        // so a minute turning during the test cannot break the match. Every field ends in a space.
        assertArrayEquals(new String[]{"48.1 ", "17.1077 ", "140.0 m ", "36 km/h ", time, "5 m ", "90° "},
                Host.fields(activity));
    }

    @Test
    public void waitsForAFixWhileGpsIsOn() throws Exception {
        Host.gps(true);
        Activity activity = Host.launch();
        // A tick with no fix sent yet leaves the waiting text in every field and raises no dialog.
        Host.tick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(seven("Waiting for GPS…"), Host.fields(activity));
    }

    @Test
    public void gpsOffShowsItAndOffersTheLocationSettings() throws Exception {
        Host.gps(false);
        Activity activity = Host.launch();
        Host.tick();
        assertArrayEquals(seven("GPS is off"), Host.fields(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the click posted on the main looper before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second launch brings up a new dialog, since the first was dismissed, so the positive
        // button can be checked.
        activity = Host.launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noEnabledProviderShowsGpsIsOff() throws Exception {
        for (String provider : Host.locationManager().getAllProviders()) {
            shadowOf(Host.locationManager()).setProviderEnabled(provider, false);  // location is off
        }
        Activity activity = Host.launch();
        Host.tick();
        assertArrayEquals(seven("GPS is off"), Host.fields(activity));
    }

    @Test
    public void leavingStopsUpdatesAndDestroyingEndsTheTick() throws Exception {
        Host.gps(true);
        // Threads left by earlier tests in the same JVM are subtracted, so only the new tick
        // thread is counted.
        Set<Thread> before = Host.threadsOf(MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Set<Thread> ticks = Host.threadsOf(MainActivity.class);
        ticks.removeAll(before);
        assertEquals(1, ticks.size());
        // The activity registers itself as the location listener.
        assertTrue(shadowOf(Host.locationManager()).getLocationUpdateListeners().contains(controller.get()));

        controller.pause();
        assertFalse(shadowOf(Host.locationManager()).getLocationUpdateListeners().contains(controller.get()));
        controller.resume();
        assertTrue(shadowOf(Host.locationManager()).getLocationUpdateListeners().contains(controller.get()));

        // After the full teardown, the tick thread has up to two seconds to end.
        controller.pause().stop().destroy();
        Host.assertEnded(ticks);
    }

    @Test
    public void displaySettingsChangeHowTheFixIsShown() throws Exception {
        Host.gps(true);
        MainActivity activity = (MainActivity) Host.launch();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-48.5);
        location.setLongitude(-17.25);
        location.setAltitude(140);
        location.setSpeed(10);

        // commit writes synchronously, so both preferences are in place before onLocationChanged
        // formats the fix.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("checkBoxDegrees", true).putBoolean("checkBoxAltitude", true).commit();
        activity.onLocationChanged(location);
        String[] shown = Host.fields(activity);
        // -48.5° is 48° and 0.5 × 60 = 30', south; -17.25° gives 0.25 × 60 = 15', west; 140 m at
        // 0.3048 m per foot is 459.3175853 ft.
        assertEquals("S 48° 30' 0\" ", shown[0]);
        assertEquals("W 17° 15' 0\" ", shown[1]);
        assertEquals("459.3175853 ft ", shown[2]);

        // Minutes and seconds are truncated: 48.1234° is 48° 7.404', that is 7' 24.24".
        location.setLatitude(48.1234);
        location.setLongitude(17.5);
        activity.onLocationChanged(location);
        shown = Host.fields(activity);
        assertEquals("N 48° 7' 24\" ", shown[0]);
        assertEquals("E 17° 30' 0\" ", shown[1]);

        // Each listSpeeds value with the text expected for 10 m/s: 10 × 3.6 = 36 km/h, 10 /
        // 0.44704 ≈ 22.37 mph, 10 m/s as is, and 10 / 0.514444 ≈ 19.44 knots.
        String[][] speeds = {{"kmh", "36 km/h "}, {"mph", "22.37 mph "}, {"ms", "10 m/s "}, {"knot", "19.44 knots "}};
        for (String[] speed : speeds) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("listSpeeds", speed[0]).commit();
            activity.onLocationChanged(location);
            assertEquals(speed[1], Host.fields(activity)[3]);
        }
    }

    @Test
    public void menuOpensTheLocationSettings() throws Exception {
        Host.gps(true);
        Activity activity = Host.launch();
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_gps_manage));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void providerChangesAreToasted() throws Exception {
        Host.gps(true);
        Host.launch();
        Host.gps(false);
        // Idles the main looper so the provider callback and its toast have run before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disabled provider gps", ShadowToast.getTextOfLatestToast());
        Host.gps(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enabled new provider gps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForAnAd() throws Exception {
        Host.gps(true);
        Activity activity = Host.launch();
        // Launching the screen starts an ad request on its AdView.
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }
}
