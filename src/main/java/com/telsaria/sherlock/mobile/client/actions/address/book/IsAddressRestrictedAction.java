/*
 * Answers true when the one address would be filtered out as not allowed for the customer type and
 * search type, by reusing the list filter of BaseGetAddressListAction.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import java.util.Collections;

/**
 * Whether the customer type's address restrictions forbid the address for the search type.
 */
public class IsAddressRestrictedAction extends Action<Boolean> {

    private CustomerType customerType;
    private Address address;
    private AddressSearchType addressSearchType;

    public IsAddressRestrictedAction(CustomerType customerType, Address address, AddressSearchType addressSearchType) {
        this.customerType = customerType;
        this.address = address;
        this.addressSearchType = addressSearchType;
    }

    @Override
    protected Boolean execute() {
        // The address is wrapped in a one-element list because the filter works on lists; an empty
        // result means it was dropped, so true means restricted and false means allowed.
        return BaseGetAddressListAction.filterAllowedAddresses(Collections.singletonList(address), customerType,
                addressSearchType).isEmpty();
    }
}
