/*
 * A DelayResponse subtype that adds no fields of its own.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

public class ArrivalDelayResponse extends DelayResponse {
}
