/*
 * Response carrying a list of contact entities; the list is null until it is set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPhoneContactBookResponse extends BaseResponse {
    public List<Contact> contacts;
}
