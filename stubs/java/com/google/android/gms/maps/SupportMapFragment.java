// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a plain map view. Its {@link GoogleMap} starts from the
 * {@link GoogleMapOptions} in the "MapOptions" argument and is handed to each
 * {@link #getMapAsync} callback, on the main thread, once the view exists.
 */
public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;
    private MapSurfaceView mapView;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            Bundle arguments = getArguments();
            GoogleMapOptions options = arguments != null ? (GoogleMapOptions) arguments.getParcelable("MapOptions") : null;
            map = new GoogleMap(requireContext().getApplicationContext(), options);
        }
        mapView = new MapSurfaceView(requireContext(), map);
        map.attach(mapView);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.detach(mapView);
        }
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.release();
        }
    }

    /**
     * Any thread may call this here, unlike the library, which throws unless called on the main
     * thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            deliver(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
