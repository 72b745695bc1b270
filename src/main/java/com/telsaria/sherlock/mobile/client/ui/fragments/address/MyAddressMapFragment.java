/*
 * Passes map events from this fragment to the screen around it. When the map is ready, the
 * enclosing MyAddressMapContainerFragment is told. A camera start goes to the hosting
 * MyAddressDetailsActivity as a drag start, with its reason. A settled camera goes to that
 * activity as a drag stop and then as the new position. Instances come from the static provider,
 * which the static block below has injected.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientMapFragment;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The map of the favourite address screen. It tells the screen when the user starts moving the map
 * and where the map stopped, and tells its container when it is ready.
 */
@Producer(scope = ClientAppScope.class)
public class MyAddressMapFragment extends ClientMapFragment {

    /**
     * Assigned by the static injection only when it runs against a ClientAppScope scope; until
     * then it keeps its default of null.
     */
    protected static Provider<MyAddressMapFragment> provider;

    static {
        // Runs once when the class is loaded, which happens before newInstance can first execute.
        MetaHelper.injectStatic(MyAddressMapFragment.class);
    }

    @Log
    protected Logger logger;

    public static MyAddressMapFragment newInstance() {
        return provider.get();
    }

    /**
     * The cast requires the host to be a MyAddressDetailsActivity; while the fragment is detached
     * getActivity returns null, which both callers check before use.
     */
    private MyAddressDetailsActivity getDetailsActivity() {
        return (MyAddressDetailsActivity) getActivity();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        logger.d("onMapReady");
        // The instanceof test is also false for a null parent, so a fragment placed outside the
        // container just skips this notification.
        if (getParentFragment() instanceof MyAddressMapContainerFragment) {
            ((MyAddressMapContainerFragment) getParentFragment()).onMapReady();
        }
    }

    @Override
    protected void onCameraStartEvent(int reason) {
        if (getDetailsActivity() != null) {
            getDetailsActivity().onStartDragMap(reason);
        }
    }

    @Override
    protected void onCameraPositionChange(CameraPosition cameraPosition) {
        if (getDetailsActivity() != null) {
            // The stop is reported before the position, so the activity leaves its drag state
            // first and then handles where the map came to rest.
            getDetailsActivity().onStopDragMap();
            getDetailsActivity().onCameraPositionChanged(cameraPosition);
        }
    }
}
