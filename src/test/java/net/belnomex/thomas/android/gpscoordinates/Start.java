package net.belnomex.thomas.android.gpscoordinates;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here: launches the position screen, gives it one GPS fix from the
 * command line (-Dlat, -Dlon, -Dalt, -Dspeed in m/s) and prints what its seven fields show after
 * the first one-second tick. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.gps(true);
        Activity activity = Host.launch();
        Host.fix(Double.parseDouble(System.getProperty("lat", "48.1486")),
                Double.parseDouble(System.getProperty("lon", "17.1077")),
                Double.parseDouble(System.getProperty("alt", "140")),
                Float.parseFloat(System.getProperty("speed", "10")));
        Host.tick();
        String[] names = {"Latitude", "Longitude", "Altitude", "Speed", "Time", "Accuracy", "Bearing"};
        String[] shown = Host.fields(activity);
        for (int i = 0; i < names.length; i++) System.out.println(names[i] + ": " + shown[i]);
    }
}
