package net.belnomex.thomas.android.gpscoordinates;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Starts the app as the host starts a launcher activity, and gives it fixes through the host's location service. */
final class Host {

    private static final int[] FIELDS = {R.id.latValue, R.id.lonValue, R.id.altValue, R.id.valSpeed,
            R.id.valTime, R.id.valAccuracy, R.id.valBearing};

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static void gps(boolean enabled) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    /** Starts the package's launcher activity, as the host would. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static Location fix(double latitude, double longitude, double altitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setAccuracy(5);
        location.setBearing(90);
        shadowOf(locationManager()).simulateLocation(location);
        return location;
    }

    /** Waits for the position screen's once-a-second tick and runs what it posted. */
    static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live threads whose class is declared in the given activity. */
    static Set<Thread> threadsOf(Class<? extends Activity> activity) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == activity) threads.add(thread);
        }
        return threads;
    }

    /** Asserts that each thread ends within two of its one-second ticks. */
    static void assertEnded(Set<Thread> threads) throws InterruptedException {
        for (Thread thread : threads) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    static String[] fields(Activity activity) {
        String[] shown = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) shown[i] = ((TextView) activity.findViewById(FIELDS[i])).getText().toString();
        return shown;
    }
}
