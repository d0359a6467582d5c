/*
 * Stand-in for Google Maps (play-services-maps), which is not served here: no tiles, no renderer.
 * Its view shows as text what it was given: each marker's title and position and the camera's target.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
