/*
 * Stand-in for Google Maps (play-services-maps), which is not served here: no tiles, no renderer.
 * Its view shows as text what it was given: each marker's title and position and the camera's target.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
