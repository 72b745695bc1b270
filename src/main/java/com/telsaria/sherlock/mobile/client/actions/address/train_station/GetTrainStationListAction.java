/*
 * Refreshes the train station hierarchy through a nested LoadTrainStationHierarchyAction, then
 * answers from the local database rather than from that REST response. It reads the stored TRAIN
 * addresses and filters them by customer type and search type.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

/**
 * The train stations the customer type may use for the search type, after updating the stored
 * hierarchy.
 */
public class GetTrainStationListAction extends BaseGetAddressListAction<AddressListResponse> {

    /**
     * Both filters are handed unchanged to filterAllowedAddresses.
     */
    private CustomerType customerType;
    private AddressSearchType addressSearchType;

    public GetTrainStationListAction(CustomerType customerType, AddressSearchType addressSearchType) {
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    protected AddressListResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadTrainStationHierarchyAction());
        // The second argument tells checkHierarchyLoaded whether an earlier load left a timestamp.
        // The value is 0, meaning none, when the key is absent, as it is after
        // DeleteTrainStationHierarchyAction.
        checkHierarchyLoaded(loadResult, prefs.getLong("TRAIN_STATION_LAST_UPDATE_DATE", 0) != 0);

        AddressListResponse response = new AddressListResponse();
        // The status is OK even when no stored station passes the filter.
        response.status = ResponseStatus.OK;
        response.addresses = filterAllowedAddresses(getStoredAddresses(AddressSource.TRAIN), customerType,
                addressSearchType);
        return response;
    }
}
