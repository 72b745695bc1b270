package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.io.Serializable;

/**
 * Data that belongs to one customer account.
 */
public class CustomerDto implements Serializable {
    /**
     * This is null until it is set. CustomerType.getById also gives null for an unknown id.
     */
    public CustomerType customerType;
}
