/*
 * Tests the satellite screen by opening it from the position screen's button, laying its sky view
 * out at 400 × 600, and drawing it onto a Canvas that records circles and texts instead of
 * painting them. Comparing a draw before and after a GnssStatus is sent through
 * GpsStatusShadowLocationManager shows what each satellite adds. A second test checks that
 * teardown ends the refresh thread and drops the status listener.
 */
package net.belnomex.thomas.android.gpscoordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The shadow takes over the GpsStatus methods, so the activity's listener lands in a set the test
 * can inspect and notify.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsStatusShadowLocationManager.class)
public class SatelliteActivityTest {

    /** Keeps each circle as "x y radius colour" and each text as "text x y". */
    private static final class Recording extends Canvas {
        final List<String> circles = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        Recording() {
            // The bitmap matches the 400 × 600 layout used below; the overrides never draw into
            // it.
            super(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            // The colour is printed as eight hex digits, alpha first, so expected colours can be
            // compared as text.
            circles.add(String.format("%.1f %.1f %.1f %08x", x, y, radius, paint.getColor()));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(String.format("%s %.1f %.1f", text, x, y));
        }
    }

    private static Recording draw(View sky) {
        Recording canvas = new Recording();
        sky.draw(canvas);
        return canvas;
    }

    @Test
    public void drawsEachSatelliteByAzimuthElevationAndSnr() throws Exception {
        Host.gps(true);
        Activity main = Host.launch();
        main.findViewById(R.id.imageButtonSatellite).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SatelliteActivity.class.getName(), started.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(SatelliteActivity.class, started).setup().get();
        View sky = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        sky.layout(0, 0, 400, 600);  // radius 180 around (200, 300)
        Recording before = draw(sky);
        assertEquals(3, before.circles.size());  // the sky and its 30° and 60° rings
        assertEquals(5, before.texts.size());  // the title and N, S, W, E

        GpsStatusShadowLocationManager shadow = Shadow.extract(Host.locationManager());
        // Satellite 5 has SNR 50, elevation 60°, azimuth 90° and is used in the fix; satellite 12
        // has SNR 22, elevation 0°, azimuth 0° and is not used.
        shadow.sendSatelliteStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 50, 60, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 22, 0, 0, true, true, false, false, 0, false, 0)
                .build());
        Recording after = draw(sky);
        assertEquals(before.circles, after.circles.subList(0, 3));
        // Worked positions: at elevation 60° and azimuth 90° the centre lies 90 px east of (200,
        // 300), half the 180 px radius. At elevation 0° and azimuth 0° it sits on the rim due
        // north, at (200, 120). Both circles have radius 30 but different colours.
        assertEquals(List.of(
                String.format("290.0 300.0 30.0 %08x", Color.parseColor("#ff00cc00")),
                String.format("200.0 120.0 30.0 %08x", Color.parseColor("#bfe5e500"))),
                after.circles.subList(3, 5));
        // Each label is the satellite number, drawn at its circle's x and 8 px below its centre,
        // after the five fixed texts.
        assertEquals(List.of("5 290.0 308.0", "12 200.0 128.0"), after.texts.subList(5, 7));
    }

    @Test
    public void destroyingEndsTheRefreshAndTheStatusListener() throws Exception {
        Set<Thread> before = Host.threadsOf(SatelliteActivity.class);
        ActivityController<SatelliteActivity> controller = Robolectric.buildActivity(SatelliteActivity.class).setup();
        Set<Thread> refreshes = Host.threadsOf(SatelliteActivity.class);
        refreshes.removeAll(before);
        // Exactly one new thread, the refresh, appears once the activity is set up.
        assertEquals(1, refreshes.size());
        draw(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        GpsStatusShadowLocationManager shadow = Shadow.extract(Host.locationManager());
        assertTrue(shadow.listens(controller.get()));

        controller.pause().stop().destroy();
        assertFalse(shadow.listens(controller.get()));
        Host.assertEnded(refreshes);
    }
}
