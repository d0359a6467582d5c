/*
 * Stand-in for Google Maps (play-services-maps), which is not served here: no tiles, no renderer.
 * Its view shows as text what it was given: each marker's title and position and the camera's target.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private LatLng target;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.append(options.getTitle()).append(": ").append(options.getPosition()).append('\n');
        show();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        show();
    }

    private void show() {
        view.setText(markers + "Camera: " + (target == null ? "-" : target));
    }
}
