/*
 * Request body listing the customer types that a call should cover.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.List;

public class CustomerDataRequest {
    public List<CustomerType> customerTypes;
}
