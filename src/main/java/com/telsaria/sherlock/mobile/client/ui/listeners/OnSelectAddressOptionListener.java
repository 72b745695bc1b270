/*
 * One callback for each extra option. The destination-unknown and as-directed callbacks also
 * receive the job service and whether that function is available for it.
 */
package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

/**
 * The extra options of the address selection list.
 */
public interface OnSelectAddressOptionListener {

    void onSearchContactAddressSelect();

    void onSearchAddressOnMapSelect();

    void onDestinationUnknownSelect(JobService service, boolean tellDriverFunctionAvailable);

    void onAsDirectedSelect(JobService service, boolean asDirectedFunctionAvailable);

    void onAirportsSelect();

    void onTrainStationsSelect();

    void onSpecialPlacesSelect();

    void onCruiseTerminalsSelect();

    void onFavouriteAddressesSelect();
}
