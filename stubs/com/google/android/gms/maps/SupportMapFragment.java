/*
 * Stand-in for Google Maps (play-services-maps), which is not served here: no tiles, no renderer.
 * Its view shows as text what it was given: each marker's title and position and the camera's target.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private OnMapReadyCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        map = new GoogleMap(view);
        if (callback != null) callback.onMapReady(map);
        return view;
    }

    /** Calls back at once when the map's view exists, else as soon as it is made. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) callback.onMapReady(map);
        else this.callback = callback;
    }
}
