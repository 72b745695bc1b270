/*
 * Request naming an airport by UUID, a flight number and a date to look up.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.airport;

import java.util.Date;
import java.util.UUID;

public class FlightInfoRequest {
    public UUID airportId;
    public String flightNumber;
    public Date date;
}
