/*
 * Builds the favourite addresses for one customer type from the local database alone and splits
 * them into global and personal lists. It first reads only the ids of the matching rows. It then
 * loads each row in full with cascadeQuery and files it under globalAddresses or myAddresses by
 * its global flag. When a search type is given, or the customer is corporate, the restrictions for
 * that customer and search type may narrow both lists to allowed addresses.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import com.google.common.base.Predicate;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class GetFavouriteAddressesAction extends ClientRestAction<GetFavouriteAddressesResponse> {

    /**
     * Filled by GetFavouriteAddressesAction_Metacode from the app scope. execute reads it first,
     * so injection must come before execute, or the getDao call throws and surfaces wrapped in a
     * RuntimeException.
     */
    protected DbManager dbManager;
    protected Logger logger;

    private CustomerType customerType;
    private AddressSearchType addressType;


    public GetFavouriteAddressesAction(CustomerType customerType, AddressSearchType addressType) {
        this.customerType = customerType;
        this.addressType = addressType;
    }

    @Override
    protected GetFavouriteAddressesResponse execute(ClientRestManager rest) throws RestError {
        // Both lists start empty, so a customer type with no rows still yields a response with
        // non-null, empty lists.
        GetFavouriteAddressesResponse response = new GetFavouriteAddressesResponse();
        response.myAddresses = new ArrayList<>();
        response.globalAddresses = new ArrayList<>();

        try {
            Dao<FavouriteAddress, String> favouriteAddressDao = dbManager.getDao(FavouriteAddress.class);
            // Selecting only the ID column keeps this query small. The full object, with its
            // related data, comes from cascadeQuery in the loop.
            List<FavouriteAddress> favouriteIdCopies = favouriteAddressDao.queryBuilder()
                    .selectColumns("ID")
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            for (FavouriteAddress favouriteAddressCopy : favouriteIdCopies) {
                FavouriteAddress favouriteAddress = dbManager.cascadeQuery(FavouriteAddress.class, favouriteAddressCopy.id);
                // A row that cascadeQuery does not return is skipped rather than added as null.
                if (favouriteAddress != null) {
                    if (favouriteAddress.global) {
                        response.globalAddresses.add(favouriteAddress);
                    } else {
                        response.myAddresses.add(favouriteAddress);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading is rethrown as an unchecked exception, not as a RestError.
            throw new RuntimeException(e);
        }

        // For a non-corporate customer with no search type, the lists are returned exactly as
        // read.
        if (addressType != null || customerType == CustomerType.CORPORATE) {
            // Global addresses come first and personal ones follow, so getAllowedAddresses
            // receives them in that order.
            List<Address> allAddresses = new ArrayList<Address>(response.globalAddresses);
            allAddresses.addAll(response.myAddresses);
            AddressesRestrictions pairRestrictions =
                    AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressType);
            if (pairRestrictions != null
                    && AddressesRestrictionsHelper.isAddressesRestricted(pairRestrictions, addressType)) {
                Predicate<AddressesRestrictions.AllowedAddresses> restrictionPredicate =
                        AddressesRestrictionsHelper.getAllowedAddressPredicate(pairRestrictions, addressType);
                List<Address> restrictedAddresses = AddressesRestrictionsHelper.getAllowedAddresses(allAddresses,
                        input -> input != null && (input.restrictions == null || restrictionPredicate.apply(input.restrictions)));
                // Both lists are rebuilt from the filtered result. The casts hold because every
                // element came from the two lists above.
                response.globalAddresses.clear();
                response.myAddresses.clear();
                for (Address address : restrictedAddresses) {
                    if (BooleanUtils.isTrue(address.global)) {
                        response.globalAddresses.add((FavouriteAddress) address);
                    } else {
                        response.myAddresses.add((FavouriteAddress) address);
                    }
                }
            }
        }


        return response;
    }
}
