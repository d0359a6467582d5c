/*
 * Lets a test drive the old GpsStatus API through Robolectric's location manager. Registered
 * listeners are held in an insertion-ordered set. sendSatelliteStatus stores a GnssStatus and
 * notifies each listener with GPS_EVENT_SATELLITE_STATUS, and getGpsStatus builds its answer from
 * the stored status. Send a status before anything reads getGpsStatus, because until then the
 * stored status is null.
 */
package net.belnomex.thomas.android.gpscoordinates;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gives the host's location service what a device gives an app that targets 22: the GpsStatus
 * listener is kept, and getGpsStatus answers from the last GnssStatus sent.
 */
@Implements(LocationManager.class)
public class GpsStatusShadowLocationManager extends ShadowLocationManager {

    private final Set<GpsStatus.Listener> gpsStatusListeners = new LinkedHashSet<>();
    private GnssStatus gnssStatus;

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(gnssStatus, 0);
    }

    boolean listens(GpsStatus.Listener listener) {
        return gpsStatusListeners.contains(listener);
    }

    void sendSatelliteStatus(GnssStatus status) {
        gnssStatus = status;
        // Walks a copy so that a listener that removes itself inside its callback does not change
        // the set being iterated.
        for (GpsStatus.Listener listener : new ArrayList<>(gpsStatusListeners)) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
