/*
 * Asks AddressRestService for flight information. It sends the airport id, flight number and date
 * in a FlightInfoRequest and returns the server's response as received.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.FlightInfoRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.FlightInfoResponse;

import java.util.Date;
import java.util.UUID;

/**
 * The arrival of a flight at the airport on the given day.
 */
public class LoadFlightInfoAction extends ClientRestAction<FlightInfoResponse> {

    private UUID airportId;
    private String flightNumber;
    /**
     * Sent as given, with no trimming of the time of day.
     */
    private Date date;

    public LoadFlightInfoAction(UUID airportId, String flightNumber, Date date) {
        this.airportId = airportId;
        this.flightNumber = flightNumber;
        this.date = date;
    }

    @Override
    protected FlightInfoResponse execute(ClientRestManager rest) throws RestError {
        // Only the flight number is checked. A null one throws NullPointerException before any
        // request, while airportId and date may be sent as null.
        Preconditions.checkNotNull(flightNumber);

        FlightInfoRequest request = new FlightInfoRequest();
        request.airportId = airportId;
        request.flightNumber = flightNumber;
        request.date = date;
        return rest.getService(AddressRestService.class).loadFlightInfo(request);
    }
}
