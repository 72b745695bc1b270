/*
 * Runs LoadSpecialPlaceFullAction as a nested action and passes on its error when it fails. On
 * success it copies the status and error message and keeps only the special places whose parentId
 * is the requested type.
 */
package com.telsaria.sherlock.mobile.client.actions.address.special_place;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.LoadSpecialPlaceFullResponse;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The special places of one type.
 */
public class LoadSpecialPlaceListAction extends ClientRestAction<AddressListResponse> {

    /**
     * Compared against each place's parentId; a null id throws NullPointerException on the first
     * address checked.
     */
    private UUID specialPlaceTypeId;

    public LoadSpecialPlaceListAction(UUID specialPlaceTypeId) {
        this.specialPlaceTypeId = specialPlaceTypeId;
    }

    @Override
    protected AddressListResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadSpecialPlaceFullResponse> fullResult = executeAction(new LoadSpecialPlaceFullAction());
        // A network error is thrown in preference to a server error when both are present.
        if (!fullResult.isSuccessful()) {
            if (fullResult.networkError != null) {
                throw fullResult.networkError;
            }
            throw fullResult.serverError;
        }

        AddressListResponse response = new AddressListResponse();
        // Status and message are copied from the full result, which may be a non-OK answer that
        // LoadSpecialPlaceFullAction returned without storing anything.
        response.status = fullResult.value.status;
        response.errorMessage = fullResult.value.errorMessage;
        response.addresses = new ArrayList<>();
        if (fullResult.value.addresses != null) {
            for (Address address : fullResult.value.addresses) {
                // Meeting points, stored with the same load, are excluded here by their source.
                if (address.source == AddressSource.SPECIAL_PLACE
                        && specialPlaceTypeId.equals(address.parentId)) {
                    response.addresses.add(address);
                }
            }
        }
        return response;
    }
}
