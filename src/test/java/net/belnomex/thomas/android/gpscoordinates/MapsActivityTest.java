/*
 * Tests the map screen through its map fragment's view, a TextView that lists each marker as
 * "title: latitude, longitude" and ends with "Camera: " followed by the target, or "-" when there
 * is no target.
 */
package net.belnomex.thomas.android.gpscoordinates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Builds the map screen with the given intent and returns that text once onMapReady has run
     * during setup.
     */
    private static String mapShown(Intent intent) {
        FragmentActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        return ((TextView) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    @Test
    public void mapButtonShowsTheFixAsAMarker() throws Exception {
        Host.gps(true);
        Activity main = Host.launch();
        Host.fix(48.1, 17.1077, 140, 10);
        main.findViewById(R.id.imageButtonMap).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), started.getComponent().getClassName());
        // The fix from Host.fix is the last known location the map screen reads, so the marker and
        // the camera share its coordinates.
        assertEquals("You are here: 48.1, 17.1077\nCamera: 48.1, 17.1077", mapShown(started));
    }

    @Test
    public void noFixNoMarker() {
        Host.gps(true);
        assertEquals("Camera: -", mapShown(new Intent()));
    }
}
