package com.telsaria.sherlock.mobile.client.dto.address;

/**
 * A meeting point of an airport, station or special place, offered to one customer type.
 */
public class MeetingPointAddressDto extends CustomerAddressDto {
}
