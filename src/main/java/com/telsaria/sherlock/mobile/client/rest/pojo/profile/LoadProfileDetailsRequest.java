/*
 * Customer request whose only constructor sets the inherited customer type, so every instance is
 * built with one.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class LoadProfileDetailsRequest extends CustomerRequest {

    public LoadProfileDetailsRequest(CustomerType customerType) {
        this.customerType = customerType;
    }
}
