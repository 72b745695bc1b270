package com.telsaria.sherlock.mobile.client.app.utils;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAvailableAddressListResponse;

import java.util.List;

/**
 * Address restrictions of a customer account. The account's booking settings say for which stop
 * roles (pickup, drop-off, intermediate) addresses are restricted; an address's own restrictions
 * say for which roles that address may not be used. A null role means any role the account
 * restricts.
 */
public class AddressesRestrictionsHelper {
    /**
     * Static, and null until the static injection below has run.
     */
    protected static ActionExecutor actionExecutor;

    static {
        // Runs once when the class loads, before any static method can use the executor.
        MetaHelper.injectStatic(AddressesRestrictionsHelper.class);
    }

    /**
     * The account's restrictions from its booking settings when they restrict the role, otherwise
     * null.
     */
    public static AddressesRestrictions getAddressRestrictions(CustomerType customerType, AddressSearchType addressSearchType) {
        // Fetched through the executor on every call, so nothing is cached here.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        // No settings or no restrictions count as unrestricted, and null is returned.
        if (bookingSettings == null || bookingSettings.addressesRestrictions == null
                || !isAddressesRestricted(bookingSettings.addressesRestrictions, addressSearchType)) {
            return null;
        }
        return bookingSettings.addressesRestrictions;
    }

    public static boolean isAddressesRestricted(AddressesRestrictions restrictions, AddressSearchType addressSearchType) {
        // With a role, only that role counts. With a null role, any restricted role does: if only
        // drop-off is restricted, a null role gives true.
        if (addressSearchType != null) {
            return restrictions.isRestricted(addressSearchType);
        }
        for (AddressSearchType type : AddressSearchType.values()) {
            if (restrictions.isRestricted(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the restrictions of an address that may be used for the role under the account's
     * restrictions: for a role the account does not restrict every address is accepted.
     */
    public static Predicate<AddressesRestrictions.AllowedAddresses> getAllowedAddressPredicate(
            final AddressesRestrictions restrictions, final AddressSearchType addressSearchType) {
        return new Predicate<AddressesRestrictions.AllowedAddresses>() {
            @Override
            public boolean apply(AddressesRestrictions.AllowedAddresses addressRestrictions) {
                if (addressSearchType != null) {
                    // Allowed when the account leaves the role open or the address is not
                    // restricted for it.
                    return !restrictions.isRestricted(addressSearchType) || !addressRestrictions.isRestricted(addressSearchType);
                }
                // With a null role, the address is rejected only if the account and the address
                // both restrict one same role. For example, an account restricting pickup accepts
                // an address restricted only for drop-off.
                for (AddressSearchType type : AddressSearchType.values()) {
                    if (restrictions.isRestricted(type) && addressRestrictions.isRestricted(type)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * A new list of the addresses the predicate accepts, in their original order.
     */
    public static <T extends Address> List<T> getAllowedAddresses(List<T> addresses, Predicate<? super T> predicate) {
        // The list must not be null. The result is a new copy, so changing it does not touch the
        // input.
        return Lists.newArrayList(FluentIterable.from(addresses).filter(predicate));
    }

    /**
     * The first address of the account's available addresses that the predicate accepts, or null.
     */
    public static Address searchRestrictedAddress(LoadAvailableAddressListResponse availableAddresses, Predicate<Address> predicate) {
        // A null list gives null, the same result as no match.
        if (availableAddresses.addresses == null) {
            return null;
        }
        return FluentIterable.from(availableAddresses.addresses).firstMatch(predicate).orNull();
    }
}
