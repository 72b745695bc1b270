package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

/**
 * The contact's name sits in each address's note, so code that reads notes must expect it.
 */
public class LoadAddressContactBookResponse extends BaseResponse {
    /**
     * Postal addresses of the phone's contacts: the caption is the address as written in the
     * contact, the note is the contact's name.
     */
    public List<Address> addresses;
}
