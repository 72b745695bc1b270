package com.telsaria.sherlock.mobile.client.dto.address;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

/**
 * An address that is offered to one customer type only.
 */
public class CustomerAddressDto extends Address {
    /**
     * This adds only the customer type to the address fields it inherits.
     */
    public CustomerType customerType;
}
