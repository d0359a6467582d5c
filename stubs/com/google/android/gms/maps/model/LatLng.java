/*
 * Stand-in for Google Maps (play-services-maps), which is not served here: no tiles, no renderer.
 * Its view shows as text what it was given: each marker's title and position and the camera's target.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
