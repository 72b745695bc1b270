/*
 * Callback for creating a new stop from an address, for the given customer type.
 */
package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

public interface OnCreateNewStopListener {

    void onCreateNewStop(CustomerType customerType, Address address);
}
