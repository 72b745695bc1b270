/*
 * Extends the base map search screen with the toolbar and the routing of a chosen address.
 * initViews sets this layout before the base binds its views, then titles the toolbar by the
 * search type. When the base hands over a chosen address, startAddressDetailsActivity sends it to
 * one of three injected arrival details screens or back to the address selection screen as a
 * NEW_STOP extra. The search button and the stop branch both close this screen through finish,
 * which adds the slide-out-right animation.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * Picks a drop-off or an intermediate stop on the map. A plain address goes back to the address
 * search screen as the new stop; an airport, train station or berth first opens its arrival
 * details screen.
 */
@Producer(scope = ClientAppScope.class)
public class SearchAddressOnMapActivity extends BaseSearchAddressOnMapActivity {

    @Log
    protected Logger logger;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;

    /**
     * The class objects are injected so the scope decides which subclass is started; the kind of
     * transport address picks one of the three.
     */
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    @Override
    protected void initViews() {
        // The layout must be set before super.initViews, which binds views such as toolbarView
        // from it.
        setContentView(R.layout.activity__search_address_on_map);
        super.initViews();

        // Any search type other than DROPOFF gets the stop title.
        toolbarView.setTitleText(getAddressSearchType() == AddressSearchType.DROPOFF
                ? R.string.searchAddressOnMapActivity_dropoffTitle
                : R.string.searchAddressOnMapActivity_stopTitle);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the pickup is chosen with the service carousel; here it stays out of sight.
        serviceSelectionFragment.setVisibleCarousel(false, 0);
    }

    @Override
    protected void updateCustomerTypeViews(CustomerType customerType) {
        // The base updates its own views first. The toolbar, which only this class holds, then
        // takes the customer type's primary colour.
        super.updateCustomerTypeViews(customerType);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onSearchAddressButtonClick() {
        logger.i("onSearchAddressButtonClick: back to address search");
        // Closing goes through the overridden finish, so the slide-out animation plays here as
        // well.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the slide-out transition replaces the default closing
        // animation.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    protected SearchAddressOnMapFragment initMapFragment(GoogleMapOptions options) {
        // A new fragment is built on each call. The options travel in its arguments under
        // MapOptions, which the fragment manager keeps when it recreates the fragment.
        SearchAddressOnMapFragment fragment = new SearchAddressOnMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", options);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void startAddressDetailsActivity(Address address) {
        // CUSTOMER_TYPE is put before the branch, so both destinations receive it.
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // Transport addresses are tested first. Inside that branch, anything that is not an
        // airport or a train station opens the ship terminal screen.
        if (JobHelper.isTransportAddress(address)) {
            logger.i("startAddressDetailsActivity: open transport details screen");
            if (JobHelper.isAirportAddress(address)) {
                intent.setClass(this, flightDetailsActivityClass);
            } else if (JobHelper.isTrainStationAddress(address)) {
                intent.setClass(this, trainStationDetailsActivityClass);
            } else {
                intent.setClass(this, shipTerminalDetailsActivityClass);
            }
            intent.putExtra("ADDRESS", address);
            // The details screen receives the address itself and this screen's search type.
            intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
            startActivity(intent);
            // This screen stays open underneath, and the details screen slides up over it.
            ActivityAnimationUtils.startActivityInUp(this);
        } else {
            logger.i("startAddressDetailsActivity: back to address search with the new stop");
            // selectAddressActivityClass comes from the base class.
            intent.setClass(this, selectAddressActivityClass);
            // CLEAR_TOP closes every activity above an existing address selection screen, this one
            // included. SINGLE_TOP then delivers the intent to that existing instance through
            // onNewIntent instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("NEW_STOP", new Stop(address));
            startActivity(intent);
            // finish still runs here so the slide-out animation plays. If no address selection
            // screen was in the task, a new one is started.
            finish();
        }
    }
}
