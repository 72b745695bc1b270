/*
 * Request body naming the one customer type that a call concerns.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

public class CustomerRequest {
    public CustomerType customerType;
}
