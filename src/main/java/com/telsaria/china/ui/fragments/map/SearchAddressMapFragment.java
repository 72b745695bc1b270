/*
 * A map fragment where the user places one marker on the map and looks up addresses for that
 * point. updateViews puts the marker at the retained startLocation. If there is none, it uses a
 * default point from string resources and then moves the marker once, to the first my-location
 * fix; map taps also move the marker. searchAddresses shows a progress dialog, runs the subclass's
 * action with the marker position (or the current position) on a background thread, and passes the
 * resulting array to the callback built in onActivityCreated. That callback shows a toast when
 * nothing was found, publishes SearchCompleteEvent for a single result, or posts a selection menu
 * whose click returns through onMenuItemClickEvent.
 */
package com.telsaria.china.ui.fragments.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.address.HasAddress;
import com.telsaria.china.actions.address.SearchAddressesAction;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.utils.ArrayUtils;

import java.util.concurrent.Callable;

import org.brooth.jeta.eventbus.BaseMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class SearchAddressMapFragment<T extends HasAddress> extends
		ChinaMapFragment {
	
	protected Logger logger;
	
	/**
	 * Carries the address the user settled on; onSearchComplete publishes it on the shared bus.
	 */
	public static class SearchCompleteEvent<T> extends BaseMessage {
		private T address;
		
		public SearchCompleteEvent(T address) {
			this.address = address;
		}
		
		public T getAddress() {
			return address;
		}
	}
	
	/**
	 * When false, even a single result goes through the selection dialog; the value is saved and
	 * restored with the instance state.
	 */
	protected boolean returnOneAddress = true;
	/**
	 * Null until the first updateAddressMarker call; after that the same marker is moved rather
	 * than recreated, and getSelectedOrCurrentPosition reads its position first.
	 */
	protected Marker addressMarker = null;
	protected SearchAddressesCallback<T> searchAddressesCallback;
	
	/**
	 * When set, updateViews places the marker here and skips both the default location and the
	 * my-location listener.
	 */
	protected LatLng startLocation;
	
	protected DialogManager dialogManager;
	protected ActionExecutor executor;
	protected CurrentPositionProvider currentPositionProvider;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// searchAddresses() relies on this field, so it is null until this method has run.
		searchAddressesCallback = new SearchAddressesCallback<T>() {
			@Override
			public void onComplete(T[] response) {
				// The tag matches the one used in showSearchProgressDialog, so the spinner closes
				// before any result handling.
				dialogManager.dismiss("SEARCH_ADDRESSES_PROGRESS");
				
				if (ArrayUtils.isEmpty(response)) {
					onEmptySearchAddressesResult();
				} else if (returnOneAddress && response.length == 1) {
					onSearchComplete(response[0]);
				} else {
					MenuDialogFragment.MenuItem[] menuItems = new MenuDialogFragment.MenuItem[response.length];
					for (int i = 0; i < response.length; i++) {
						// Each menu item id equals its array index, which onMenuItemClickEvent
						// uses to pick the address back out of the bundle.
						menuItems[i] = new MenuDialogFragment.MenuItem(i, response[i].getAddress());
					}
					
					final Bundle bundle = new Bundle();
					// The whole array travels with the dialog so the clicked entry can be resolved
					// later; the "SEARCH_ADDRESSES" tag lets the click handler recognise this
					// dialog.
					bundle.putSerializable("addresses", response);
					
					dialogManager.post(
							MenuDialogFragment.newInstance(R.string.searchAddressMapFragment_selectAddressDialog_title,
									menuItems, bundle),
							"SEARCH_ADDRESSES");
				}
			}
		};
	}
	
	protected void onEmptySearchAddressesResult() {
		uiUtils.showToast(R.string.searchAddressMapFragment_noAddresses, Toast.LENGTH_LONG);
	}
	
	protected void onSearchComplete(T result) {
		MetaHelper.bus().publish(new SearchCompleteEvent<>(result));
	}
	
	protected abstract SearchAddressesAction<T> getSearchAddressesAction();
	
	@Override
	protected void updateViews() {
		super.updateViews();
		if (startLocation != null) {
			updateAddressMarker(startLocation);
		} else {
			LatLng startPosition;
			startPosition = new LatLng(Double.parseDouble(getString(R.string.default_map_location_latitude)),
					Double.parseDouble(getString(R.string.default_map_location_longitude)));
			
			updateAddressMarker(startPosition, animateByDefault);
			
			final GoogleMap map = getMap();
			if (map != null) {
				map.setMyLocationEnabled(true);
				// One-shot listener: the first fix moves the marker, then my-location is switched
				// off and the listener removes itself. The marker is updated only while the
				// fragment is attached, but the listener is cleared either way.
				map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
					@Override
					public void onMyLocationChange(Location location) {
						if (isAdded()) {
							updateAddressMarker(new LatLng(location.getLatitude(), location.getLongitude()));
						}
						
						final GoogleMap map = getMap();
						if (map != null) {
							map.setMyLocationEnabled(false);
							map.setOnMyLocationChangeListener(null);
						}
					}
				});
			}
		}
	}
	
	@Override
	protected void unbindServices(Context context) {
		super.unbindServices(context);
		
		final GoogleMap map = getMap();
		// Turns off a my-location listener that has not fired yet, so it cannot call back after
		// services are unbound.
		if (map != null && map.isMyLocationEnabled()) {
			map.setMyLocationEnabled(false);
			map.setOnMyLocationChangeListener(null);
		}
	}
	
	protected void showSearchProgressDialog() {
		dialogManager.post(
				ProgressDialogFragment.newInstance(
						R.string.searchAddressMapFragment_progressTitle,
						R.string.searchAddressMapFragment_progressMsg),
				"SEARCH_ADDRESSES_PROGRESS");
	}
	
	public void searchAddresses() {
		showSearchProgressDialog();
		searchAddresses(searchAddressesCallback);
	}
	
	protected abstract int getMarkerDrawableResId();
	
	/**
	 * Priority is the marker position, then the inherited currentPosition, then the provider. When
	 * none gives a location, a toast is shown and null is returned.
	 */
	protected LatLng getSelectedOrCurrentPosition() {
		LatLng position;
		
		if (addressMarker != null) {
			position = addressMarker.getPosition();
		} else {
			if (currentPosition != null) {
				position = new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());
			} else {
				final Location currentPosition = currentPositionProvider.getLocation();
				if (currentPosition == null) {
					Toast.makeText(getContext(), R.string.mapFragment_myPositionUnavailableMsg, Toast.LENGTH_LONG).show();
					return null;
				}
				position = new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());
			}
		}
		
		return position;
	}
	
	public void searchAddresses(final SearchAddressesCallback<T> callback) {
		final LatLng position = getSelectedOrCurrentPosition();
		
		// With no position the search is not started at all.
		if (position == null) {
			return;
		}
		
		// Runs the action on a fresh thread and delivers the result on the main thread, so the
		// callback may touch views and dialogs. On error the progress dialog is dismissed.
		Observable.fromCallable(new Callable<T[]>() {
			@Override
			public T[] call() {
				// Names the worker thread that the fresh-thread scheduler provides.
				Thread.currentThread().setName("address-searcher");
				SearchAddressesAction action = getSearchAddressesAction();
				action.setCoordinates(position);
				// The executor's result is cast unchecked to the subclass's address array type.
				return (T[]) executor.execute(action);
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<T[]>() {
					@Override
					public void call(T[] address) {
						callback.onComplete(address);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable error) {
						// On failure the callback is not invoked; only the progress dialog is
						// closed.
						dialogManager.dismiss("SEARCH_ADDRESSES_PROGRESS");
					}
				});
	}
	
	protected void updateAddressMarker(LatLng position) {
		updateAddressMarker(position, animateByDefault);
	}
	
	protected void updateAddressMarker(LatLng position, boolean animate) {
		updateAddressMarker(position, 17, animate);
	}
	
	/**
	 * The first call creates the marker and installs a tap listener that moves it while keeping
	 * the current zoom, truncated to an int. Later calls only reposition it. The camera then
	 * follows; the shorter overloads use zoom 17.
	 */
	protected void updateAddressMarker(LatLng position, int zoom, boolean animate) {
		if (addressMarker == null) {
			final MarkerOptions markerOptions = getPositionMarkerOptions(position, getMarkerDrawableResId());
			addressMarker = getMap().addMarker(markerOptions);
			
			getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng position) {
					final GoogleMap map = getMap();
					if (map == null) {
						return;
					}
					
					updateAddressMarker(position, (int) map.getCameraPosition().zoom, animateByDefault);
				}
			});
		} else {
			addressMarker.setPosition(position);
		}
		
		gotoLocation(position, zoom, animate);
	}
	
	void onMenuItemClickEvent(MenuDialogFragment.OnMenuItemClickEvent evt) {
		if ("SEARCH_ADDRESSES".equals(evt.getDialog().getTag())) {
			// Menu clicks from any dialog arrive here, so the tag check filters them. The item id
			// indexes the address array that was stored in the dialog's bundle.
			final T address = (T) ((HasAddress[]) evt.getDialog().getData().getSerializable("addresses"))[evt.getId()];
			onSearchComplete(address);
		}
	}
	
	/**
	 * Receives the full result array on the main thread and may be empty.
	 */
	protected interface SearchAddressesCallback<T> {
		void onComplete(T[] address);
	}
}
