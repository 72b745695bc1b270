package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;

import java.util.List;

/**
 * The stored booking history, answered like the first page of a server load, so the list can show
 * it while the server copy is loading.
 */
public class LoadDbHistoryJobsAction extends ClientRestAction<DetailedBookingsResponse> {

    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public LoadDbHistoryJobsAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    @Override
    protected DetailedBookingsResponse execute(ClientRestManager rest) throws RestError {
        // No request is sent and rest is not used. The status is always OK, even when nothing is
        // stored and the list is empty.
        DetailedBookingsResponse response = new DetailedBookingsResponse();
        response.bookings = executeAction(new GetSmallBookingDetailsListAction(customerTypes, onlyDoneBooking));
        response.status = ResponseStatus.OK;
        return response;
    }
}
