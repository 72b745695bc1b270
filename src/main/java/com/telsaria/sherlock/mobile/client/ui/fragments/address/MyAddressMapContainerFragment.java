/*
 * Hosts a MyAddressMapFragment as a child fragment and is the activity's single handle on the map:
 * camera moves, gesture locking and the centre pin all go through it. onMapReady chooses the start
 * camera or a location lookup, then applies the current state. State changes from the activity
 * arrive in setScreenState, which sets gestures and the pin's progress for each state. Lifting the
 * pin from SEARCH_ON_MAP or a failed state also starts a new lookup state.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Holds the favourite address screen's map and the pin at its centre. With an existing favourite
 * the map starts on it and only shows it; once the user chooses to change the place, the map takes
 * the whole screen and the pin picks the address where the map stops.
 */
@Producer(scope = ClientAppScope.class)
public class MyAddressMapContainerFragment extends ChinaFragment {

    /**
     * Zoom used for the favourite's position, both at start and when returning to it.
     */
    private static final float DEFAULT_ZOOM = 14.0F;
    /**
     * Pin lift height in dp, converted to pixels when the animation starts.
     */
    private static final int PIN_UP_OFFSET_DP = 16;

    protected static Provider<MyAddressMapContainerFragment> provider;

    static {
        MetaHelper.injectStatic(MyAddressMapContainerFragment.class);
    }

    @Log
    protected Logger logger;

    @FindView
    protected RelativeLayout rootView;
    @FindView
    protected FrameLayout mapLayout;
    @FindView
    protected PositionPinView positionPinView;
    @FindView
    protected ImageView pinShadowImageView;

    public static MyAddressMapContainerFragment newInstance() {
        return provider.get();
    }

    private MyAddressDetailsActivity getDetailsActivity() {
        return (MyAddressDetailsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__my_address_map_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checks the child manager first, so a map fragment restored with the view hierarchy is
        // reused and not joined by a second one.
        if (getMapFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.myAddressMapContainerFragment_mapLayout, MyAddressMapFragment.newInstance())
                    .commit();
        }
    }

    private MyAddressMapFragment getMapFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.myAddressMapContainerFragment_mapLayout);
        // Returns null when the map layout holds nothing, or holds something other than a map
        // fragment; the methods below check for this before use.
        return fragment instanceof MyAddressMapFragment ? (MyAddressMapFragment) fragment : null;
    }

    /**
     * Starts the map on the favourite, or, for a new favourite, on the user's place when the
     * location may be read.
     */
    void onMapReady() {
        FavouriteAddress favouriteAddress = getDetailsActivity().getFavouriteAddress();
        // Both coordinates must be present. A favourite with a missing latitude or longitude is
        // treated like a new one, and the map goes to the user's position. The jump to the
        // favourite is not animated.
        if (favouriteAddress != null && favouriteAddress.latitude != null && favouriteAddress.longitude != null) {
            gotoLocation(new LatLng(favouriteAddress.latitude, favouriteAddress.longitude), DEFAULT_ZOOM, false);
        } else {
            List<String> deniedPermissions = PermissionsUtils.getDeniedLocationPermissions(getActivity());
            if (deniedPermissions.isEmpty()) {
                // The state becomes LOOKING_UP_FOR_ADDRESS before the location request, so the pin
                // shows progress while the request runs.
                getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.LOOKING_UP_FOR_ADDRESS);
                getDetailsActivity().gotoMyLocation();
            } else {
                getDetailsActivity().askLocationPermissions(deniedPermissions.toArray(new String[0]));
            }
        }
        // Re-applied once the map exists, because earlier setScreenState calls found no map and
        // left its gestures unset.
        setScreenState(getDetailsActivity().getScreenState());
    }

    public void setScreenState(MyAddressDetailsActivity.ScreenState screenState) {
        if (getView() == null) {
            return;
        }
        // map is null while the child fragment or its map is not ready. Gestures are then left
        // unchanged, but the pin still updates.
        GoogleMap map = getMapFragment() != null ? getMapFragment().getMap() : null;
        switch (screenState) {
            case START_STATE:
            case EDIT_STATE:
                setMapGesturesEnabled(map, false);
                positionPinView.stopProgress();
                break;
            case START_STATE_TO_SEARCH_ON_MAP:
            case SEARCH_ON_MAP:
            case SEARCH_BY_NAME_TO_SEARCH_ON_MAP:
                setMapGesturesEnabled(map, true);
                positionPinView.stopProgress();
                break;
            case LOOKING_UP_FOR_ADDRESS:
                setMapGesturesEnabled(map, true);
                positionPinView.startProgress();
                break;
            // Progress is left as it is here; setPositionPinFailedState stops it when a failure is
            // shown.
            case FAILED_REQUEST_STATE:
                setMapGesturesEnabled(map, true);
                break;
            // Gestures are locked during name search, so touches cannot move the camera while the
            // user types.
            case SEARCH_BY_NAME:
                setMapGesturesEnabled(map, false);
                break;
        }
    }

    private void setMapGesturesEnabled(GoogleMap map, boolean enabled) {
        if (map != null) {
            map.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    /**
     * Lets the user pick another place on the map for the favourite.
     */
    public void expandMap() {
        logger.d("expandMap");
        getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.START_STATE_TO_SEARCH_ON_MAP);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getDetailsActivity().getScreenState()
                        == MyAddressDetailsActivity.ScreenState.START_STATE_TO_SEARCH_ON_MAP) {
                    getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.SEARCH_ON_MAP);
                }
            }
        }, 400);
    }

    /**
     * Lifts the pin 16 dp and shrinks and fades its shadow over 200 ms. If the state is
     * SEARCH_ON_MAP or the failed state, it also switches to the lookup state. Other states, such
     * as the transitions, are kept.
     */
    public void startPinUpAnimation() {
        positionPinView.animate().translationY(-AppUtils.dpToPx(PIN_UP_OFFSET_DP)).setDuration(200).start();
        pinShadowImageView.animate().alpha(0.4f).scaleX(0.7f).scaleY(0.7f).setDuration(200).start();
        MyAddressDetailsActivity.ScreenState state = getDetailsActivity().getScreenState();
        if (state == MyAddressDetailsActivity.ScreenState.SEARCH_ON_MAP
                || state == MyAddressDetailsActivity.ScreenState.FAILED_REQUEST_STATE) {
            getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.LOOKING_UP_FOR_ADDRESS);
        }
    }

    public void startPinDownAnimation() {
        // Reverses startPinUpAnimation: translation 0 and a full-size, opaque shadow.
        positionPinView.animate().translationY(0).setDuration(200).start();
        pinShadowImageView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * The camera target is the map centre, which is where the pin points.
     */
    public LatLng getCameraPositionTarget() {
        return getMapFragment().getMap().getCameraPosition().target;
    }

    public void gotoMyLocation() {
        if (getMapFragment() != null) {
            // Turns the my-location layer on before asking the child map to move to the user's
            // position.
            getMapFragment().setMyLocationEnabled();
            getMapFragment().gotoMyLocation();
        }
    }

    public void gotoLocation(LatLng latLng, float zoom, boolean animate) {
        // Does nothing when no map fragment is attached.
        if (getMapFragment() != null) {
            getMapFragment().gotoLocation(latLng, zoom, animate);
        }
    }

    public void setPositionPinFailedState(PositionPinView.FailedState failedState) {
        // Stops the lookup progress before the failure is shown on the pin.
        positionPinView.stopProgress();
        positionPinView.setFailedState(failedState);
    }

    /**
     * Back only lowers the pin here; the state is not changed.
     */
    public void onBackEventHandled() {
        startPinDownAnimation();
    }

    /**
     * Takes the map back to the favourite and the screen back to the favourite's details.
     */
    public void moveCameraOnStartPosition() {
        FavouriteAddress favouriteAddress = getDetailsActivity().getFavouriteAddress();
        // The camera animates back only when the favourite has both coordinates; the state returns
        // to START_STATE either way.
        if (favouriteAddress != null && favouriteAddress.latitude != null && favouriteAddress.longitude != null) {
            gotoLocation(new LatLng(favouriteAddress.latitude, favouriteAddress.longitude), DEFAULT_ZOOM, true);
        }
        getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.START_STATE);
    }
}
