/*
 * Request body with latitude and longitude as primitive doubles, so both default to zero.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.passenger;

public class PassengerLocationRequest {
    public double latitude;
    public double longitude;
}
