/*
 * Adds overlays and map-driven address lookup to ClientMapFragment. onCreateView stacks the
 * recent-address and terminal overlays above the map view. onMapReady binds them to the GoogleMap
 * and gives the shared MarkerPositionAnimator its first projection. Each camera start tells the
 * overlays and the host activity that a drag began. Each camera stop refreshes the projection,
 * settles the overlays, reports the end of the drag and calls startLocalAddressSearch. The
 * activity hears lookup results by registering observers on the fragment's AddressSearchModel,
 * while cars are kept per driver and rebuilt from each list passed to addCarsOnMap.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.GetRecentAddressAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteDto;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.AnimatedCar;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.MarkerPositionAnimator;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.RecentAddressesMapOverlayLayout;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.TerminalAddressMarker;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.TerminalAddressesMapOverlayLayout;

import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The map an address is picked on by moving it under the pin. Where the map stops, the address is
 * taken from a recent address close by or else looked up on the server; the activity hears the
 * lookup through the address search model. Over the map lie the recent addresses, the terminals of
 * a transport address and the service's cars.
 */
public class SearchAddressOnMapFragment extends ClientMapFragment {

    /**
     * Read only for the DISPLAY_CARS_ON_MAP switch in addCarsOnMap, where a missing entry counts
     * as true.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * Owned by the fragment and released in onDestroy; outside observers attach and detach through
     * addActiveModelListeners and removeActiveModelListeners.
     */
    protected final AddressSearchModel addressSearchModel = new AddressSearchModel();
    /**
     * One animator is shared by both overlays and by every car subscribed in addCarsOnMap; it gets
     * a fresh projection when the map becomes ready and after each camera stop.
     */
    protected final MarkerPositionAnimator markerPositionAnimator = new MarkerPositionAnimator();
    /**
     * Keyed by driver id, so it holds at most one car per driver; addCarsOnMap replaces and
     * removes entries.
     */
    protected final Map<UUID, AnimatedCar> cars = new HashMap<>();

    /**
     * Both overlays are created in onCreateView; the methods below that use them expect the view
     * to have been created first.
     */
    protected RecentAddressesMapOverlayLayout recentAddressesOverlay;
    protected TerminalAddressesMapOverlayLayout terminalAddressesOverlay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // The map view is wrapped in a FrameLayout so the overlays can lie on top of it; a
        // FrameLayout draws later children above earlier ones, so terminals sit over recent
        // addresses, and those sit over the map.
        FrameLayout rootView = new FrameLayout(getActivity());
        if (mapView != null) {
            rootView.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        recentAddressesOverlay = new RecentAddressesMapOverlayLayout(getActivity());
        recentAddressesOverlay.setMarkerPositionAnimator(markerPositionAnimator);
        rootView.addView(recentAddressesOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        terminalAddressesOverlay = new TerminalAddressesMapOverlayLayout(getActivity());
        terminalAddressesOverlay.setMarkerPositionAnimator(markerPositionAnimator);
        rootView.addView(terminalAddressesOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // The overlays are bound here rather than in onCreateView because the GoogleMap is only
        // handed over once the map is ready.
        recentAddressesOverlay.bindGoogleMapFragment(googleMap);
        terminalAddressesOverlay.bindGoogleMapFragment(googleMap);
        // The first projection lets markers be placed before the camera has moved at all.
        markerPositionAnimator.updateProjection(googleMap.getProjection());
        // The instanceof test is also false when the fragment is detached and getActivity returns
        // null.
        if (getActivity() instanceof BaseSearchAddressOnMapActivity) {
            ((BaseSearchAddressOnMapActivity) getActivity()).onMapReady(googleMap);
        }
    }

    @Override
    public void onDestroy() {
        addressSearchModel.release();
        markerPositionAnimator.release();
        super.onDestroy();
    }

    public AddressSearchModel getAddressSearchModel() {
        return addressSearchModel;
    }

    public void addActiveModelListeners(ActiveModel.Observer observer) {
        addressSearchModel.registerObserver(observer);
    }

    public void removeActiveModelListeners(ActiveModel.Observer observer) {
        addressSearchModel.unregisterObserver(observer);
    }

    @Override
    protected void onCameraStartEvent(int reason) {
        // The overlays are told first; then the activity gets the reason the camera moved.
        recentAddressesOverlay.onMapMove();
        terminalAddressesOverlay.onMapMove();
        if (getActivity() instanceof BaseSearchAddressOnMapActivity) {
            ((BaseSearchAddressOnMapActivity) getActivity()).onStartDragMap(reason);
        }
    }

    @Override
    protected void onCameraPositionChange(CameraPosition cameraPosition) {
        GoogleMap map = getMap();
        if (map != null) {
            // Refreshing the projection first gives the overlays and cars the projection of the
            // camera that just stopped.
            markerPositionAnimator.updateProjection(map.getProjection());
        }
        // Only the recent-address overlay receives the new zoom level.
        recentAddressesOverlay.onMapZoomChanged(cameraPosition.zoom);
        recentAddressesOverlay.onMapMoveStopped();
        terminalAddressesOverlay.onMapMoveStopped();
        if (getActivity() instanceof BaseSearchAddressOnMapActivity) {
            ((BaseSearchAddressOnMapActivity) getActivity()).onStopDragMap();
        }
        // Each camera stop triggers one lookup for the point under the camera target.
        startLocalAddressSearch();
    }

    /**
     * The stop the map picks: a pickup unless the picker was opened for another stop.
     */
    protected AddressSearchType getAddressSearchType() {
        // An intent without ADDRESS_TYPE, or with a null value there, gives PICKUP.
        AddressSearchType addressSearchType = (AddressSearchType) getActivity().getIntent().getSerializableExtra("ADDRESS_TYPE");
        return addressSearchType != null ? addressSearchType : AddressSearchType.PICKUP;
    }

    protected CustomerType getCustomerType() {
        // The intent's customer type is used only if the intent also carries ADDRESS_TYPE; for
        // example, CUSTOMER_TYPE alone falls back to the last active type from ProfileUtils.
        CustomerType customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        return getActivity().getIntent().hasExtra("ADDRESS_TYPE") && customerType != null
                ? customerType : ProfileUtils.getLastActiveCustomerType();
    }

    /**
     * Looks up the address under the pin: a recent address close enough is taken at once;
     * otherwise a pickup first checks that a service is there and the address is then searched
     * on the server.
     */
    public void startLocalAddressSearch() {
        GoogleMap map = getMap();
        // Without a ready map or an attached activity there is no position to read and nobody to
        // report to.
        if (map == null || getActivity() == null) {
            return;
        }
        CameraPosition cameraPosition = map.getCameraPosition();
        AddressSearchType addressSearchType = getAddressSearchType();
        CustomerType customerType = getCustomerType();

        // The recent-address lookup runs through the executor and returns its result directly,
        // given the stop type, the customer type, the camera target and the zoom.
        Address recentAddress = executor.execute(new GetRecentAddressAction(addressSearchType, customerType,
                cameraPosition.target, cameraPosition.zoom));
        // A found recent address is used only when the host is a BaseSearchAddressOnMapActivity;
        // with another host the code falls through to the server branches below.
        if (recentAddress != null && getActivity() instanceof BaseSearchAddressOnMapActivity) {
            logger.d("startLocalAddressSearch: recent address found");
            // The camera target is stored as the from position while the recent address keeps its
            // own coordinates, so the activity gets both.
            recentAddress.fromLatitude = cameraPosition.target.latitude;
            recentAddress.fromLongitude = cameraPosition.target.longitude;
            ((BaseSearchAddressOnMapActivity) getActivity()).onSearchAddressReceived(recentAddress);
        } else if (addressSearchType == AddressSearchType.PICKUP) {
            logger.d("startLocalAddressSearch: check available services");
            // Only the coordinates are filled in, because the service check needs nothing but the
            // pin's position.
            Address address = new Address();
            address.latitude = cameraPosition.target.latitude;
            address.longitude = cameraPosition.target.longitude;
            // For a pickup no address search is started here; what follows comes back through the
            // model's observers.
            addressSearchModel.checkAvailableServices(address, customerType);
        } else {
            logger.d("startLocalAddressSearch: search address by position");
            // Stop types other than pickup skip the service check and search the address at the
            // pin straight away.
            addressSearchModel.searchAddressByPosition(addressSearchType, cameraPosition.target.latitude,
                    cameraPosition.target.longitude, customerType);
        }
    }

    public void addRecentAddressesOnMap(List<RecentAddress> addresses, CustomerType customerType) {
        // A null list is passed on as an empty list, so createMarkers always receives a list.
        recentAddressesOverlay.createMarkers(addresses != null ? addresses : new ArrayList<RecentAddress>(), customerType);
    }

    public void addTerminalAddressesOnMap(Address parentAddress, List<? extends Address> terminals) {
        terminalAddressesOverlay.createMarkers(parentAddress, terminals);
    }

    public void clearTerminalsMapOverlay() {
        terminalAddressesOverlay.clear();
    }

    public void selectTerminal(Address terminalAddress) {
        terminalAddressesOverlay.selectTerminal(terminalAddress);
    }

    public TerminalAddressMarker getCurrentTerminalMarker() {
        return terminalAddressesOverlay.getCurrentMarker();
    }

    /**
     * Refreshes the animator's projection when the map exists, then has only the terminal overlay
     * re-place its markers; the recent-address overlay is left alone here.
     */
    public void updateMarkersProjection() {
        GoogleMap map = getMap();
        if (map != null) {
            markerPositionAnimator.updateProjection(map.getProjection());
        }
        terminalAddressesOverlay.updateMarkersProjection();
    }

    /**
     * The drivers whose car is on the visible part of the map.
     */
    public Collection<UUID> getVisibleDriversOnMap() {
        // An empty set is returned while the map or the view does not exist yet.
        Set<UUID> visibleDrivers = new HashSet<>();
        GoogleMap map = getMap();
        if (map == null) {
            return visibleDrivers;
        }
        View view = getView();
        if (view == null) {
            return visibleDrivers;
        }
        Projection projection = map.getProjection();
        // The screen corners (0,0) and (width,height) are turned into coordinates, and min and max
        // make the test independent of corner order; for example, with corner latitudes 50.1 and
        // 50.0, a car at 50.05 passes the latitude test.
        LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = projection.fromScreenLocation(new Point(view.getWidth(), view.getHeight()));
        for (AnimatedCar car : cars.values()) {
            // Cars without a current position are skipped.
            LatLng position = car.getCurrentPosition();
            if (position != null
                    && position.latitude <= Math.max(topLeft.latitude, bottomRight.latitude)
                    && position.latitude >= Math.min(topLeft.latitude, bottomRight.latitude)
                    && position.longitude >= Math.min(topLeft.longitude, bottomRight.longitude)
                    && position.longitude <= Math.max(topLeft.longitude, bottomRight.longitude)) {
                visibleDrivers.add(car.getDriverId());
            }
        }
        return visibleDrivers;
    }

    /**
     * Moves the service's cars along their latest routes: a known car continues, a new one appears
     * at the start of its route, and a car no longer sent or of another service goes away.
     */
    public void addCarsOnMap(List<DriverRouteDto> driverData, UUID serviceId) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }
        // Collects each driver present in this update; at the end, every car whose driver is
        // missing from it is removed.
        Set<UUID> updatedDrivers = new HashSet<>();
        // With the preference off or an empty list no driver is collected, so the loop at the end
        // removes every car.
        if (prefs.getBoolean("DISPLAY_CARS_ON_MAP", true) && ArrayUtils.isNotEmpty(driverData)) {
            for (DriverRouteDto routeDto : driverData) {
                // Entries without a driver id or route points are skipped and therefore count as
                // missing.
                if (routeDto.driverId == null || ArrayUtils.isEmpty(routeDto.routeData)) {
                    continue;
                }
                updatedDrivers.add(routeDto.driverId);
                AnimatedCar car = cars.get(routeDto.driverId);
                // A known car is kept only if it belongs to the given service; a null serviceId
                // never matches, so every car is rebuilt in that case.
                if (car != null && serviceId != null && serviceId.equals(car.getServiceId())) {
                    car.updateRoute(routeDto);
                } else {
                    if (car != null) {
                        // The old car animates out before its entry is overwritten by the new car.
                        car.startHideAnimation();
                    }
                    // The new marker starts at the route's first point, anchored at its centre and
                    // flat so it lies on the map surface.
                    Marker marker = map.addMarker(new MarkerOptions()
                            .position(routeDto.routeData.get(0).getLatLng())
                            .icon(UiHelper.createBitmapDescriptorFromShape(getActivity(), R.drawable.ic_map_car,
                                    AnimatedCar.MARKER_HEIGHT, AnimatedCar.MARKER_WIDTH))
                            .anchor(0.5f, 0.5f)
                            .flat(true));
                    car = new AnimatedCar(marker, routeDto, serviceId, false);
                    cars.put(routeDto.driverId, car);
                }
                // Both kept and newly made cars are handed to the animator on each update.
                markerPositionAnimator.addSubscriber(car);
            }
        }
        // Removing through the iterator avoids a ConcurrentModificationException while the map is
        // being walked.
        for (Iterator<Map.Entry<UUID, AnimatedCar>> iterator = cars.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<UUID, AnimatedCar> entry = iterator.next();
            if (!updatedDrivers.contains(entry.getKey())) {
                // The car hides with an animation but leaves the tracked cars at once, so a later
                // update for that driver creates a new car.
                entry.getValue().startHideAnimation();
                iterator.remove();
            }
        }
    }
}
