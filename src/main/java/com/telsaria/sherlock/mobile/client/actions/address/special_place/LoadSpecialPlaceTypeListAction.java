/*
 * Derives the special place type list from the full special place load: it runs
 * LoadSpecialPlaceFullAction as a nested action and copies that response's status, error message
 * and types into a new SpecialPlaceTypeListResponse.
 */
package com.telsaria.sherlock.mobile.client.actions.address.special_place;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.LoadSpecialPlaceFullResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.SpecialPlaceTypeListResponse;

public class LoadSpecialPlaceTypeListAction extends ClientRestAction<SpecialPlaceTypeListResponse> {

    @Override
    protected SpecialPlaceTypeListResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadSpecialPlaceFullResponse> fullResult = executeAction(new LoadSpecialPlaceFullAction());
        if (!fullResult.isSuccessful()) {
            // A failed nested load becomes this action's own error, and the network error is
            // thrown in preference to the server error.
            if (fullResult.networkError != null) {
                throw fullResult.networkError;
            }
            throw fullResult.serverError;
        }

        SpecialPlaceTypeListResponse response = new SpecialPlaceTypeListResponse();
        response.status = fullResult.value.status;
        response.errorMessage = fullResult.value.errorMessage;
        // Only the reference is assigned, so both responses hold the same types list.
        response.types = fullResult.value.types;
        return response;
    }
}
