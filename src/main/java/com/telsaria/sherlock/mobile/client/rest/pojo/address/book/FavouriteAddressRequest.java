package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.UUID;

/**
 * One request for every favourite address change: addressId names the stored favourite (edit,
 * replace, delete), address is the new location (create, replace).
 */
public class FavouriteAddressRequest extends CustomerRequest {
    /**
     * Not used on create; delete needs this id but no address.
     */
    public UUID addressId;
    public Address address;
    public String name;
    public String note;
}
