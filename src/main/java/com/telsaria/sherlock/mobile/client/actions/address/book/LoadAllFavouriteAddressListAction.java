/*
 * Synchronises the locally stored favourite addresses of one customer type with the server, then
 * answers with the stored list. execute sends the last sync time kept in preferences and stores
 * each received address through storeFavouriteAddress inside one transaction. It then deletes
 * stored rows of that type that the server no longer listed, records the new sync time, and reads
 * the result back through GetFavouriteAddressesAction. storeFavouriteAddress and
 * deleteFavouriteAddress are static and are also called by ReplaceFavouriteAddressAction, so both
 * actions match rows by address id and customer type.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadFavouriteAddressListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadFavouriteAddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Brings the stored favourite addresses of one customer type up to date with the server and
 * answers with all of them, personal and global.
 */
public class LoadAllFavouriteAddressListAction extends ClientRestAction<GetFavouriteAddressesResponse> {

    /**
     * Both fields are set by LoadAllFavouriteAddressListAction_Metacode from a ChinaAppScope, and
     * execute uses both.
     */
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    private CustomerType customerType;

    public LoadAllFavouriteAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected GetFavouriteAddressesResponse execute(ClientRestManager rest) throws RestError {
        final String lastUpdateDateKey = getLastUpdateDateKey(customerType);
        // The default of 0 stands for a type that has never been synced.
        long lastUpdateDate = prefs.getLong(lastUpdateDateKey, 0);

        LoadFavouriteAddressListRequest request = new LoadFavouriteAddressListRequest();
        request.customerTypes = Collections.singletonList(customerType);
        // With no earlier sync the request carries a null date instead of the epoch.
        request.lastUpdateDate = lastUpdateDate == 0 ? null : new Date(lastUpdateDate);

        final LoadFavouriteAddressListResponse response =
                rest.getService(AddressBookRestService.class).loadFavouriteAddresses(request);
        // A missing or non-OK answer leaves the store and the sync time untouched; status and
        // message are copied into a new response, and both stay null when there was no answer at
        // all.
        if (response == null || response.status != ResponseStatus.OK) {
            GetFavouriteAddressesResponse failed = new GetFavouriteAddressesResponse();
            failed.status = response != null ? response.status : null;
            failed.errorMessage = response != null ? response.errorMessage : null;
            return failed;
        }

        // A null address list skips both storing and deletion and does not advance the sync time,
        // but the stored list is still read and returned below.
        if (response.addresses != null) {
            try {
                // Storing and deleting run in one transaction, so a failure part way through does
                // not leave the rows half replaced.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        List<UUID> addressIds = new ArrayList<>();
                        for (FavouriteAddress address : response.addresses) {
                            // The type is set before storing because storeFavouriteAddress matches
                            // existing rows on address id and customer type, and the query below
                            // selects on this column.
                            address.customerType = customerType;
                            storeFavouriteAddress(dbManager, address);
                            addressIds.add(address.addressId);
                        }
                        Dao<FavouriteAddress, ?> favouriteAddressDao = dbManager.getDao(FavouriteAddress.class);
                        List<FavouriteAddress> storedAddresses = favouriteAddressDao.queryBuilder().where()
                                .eq("CUSTOMER_TYPE", customerType)
                                .query();
                        // Stored rows of this type whose address id is not in the answer are
                        // cascade-deleted; for example, stored ids A, B, C and received A, C
                        // delete B, and a received empty list deletes every row of this type.
                        for (FavouriteAddress storedAddress : storedAddresses) {
                            if (!addressIds.contains(storedAddress.addressId)) {
                                dbManager.cascadeDelete(storedAddress);
                            }
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                // A database failure is rethrown unchecked before the sync time below is written,
                // so the next run sends the old date again.
                throw new RuntimeException(e);
            }
            // The server's update date is preferred; the device clock is used only when the server
            // sent none.
            prefs.edit().putLong(lastUpdateDateKey, response.lastUpdateDate != null
                    ? response.lastUpdateDate.getTime() : System.currentTimeMillis()).apply();
        }

        // The answer is read from the local store, not from the server list, so it reflects the
        // rows as they stand after the sync.
        RestActionResult<GetFavouriteAddressesResponse> storedResult =
                executeAction(new GetFavouriteAddressesAction(customerType, null));
        GetFavouriteAddressesResponse result = storedResult.value;
        // Status is set to OK on the read-back value, since reaching this point means the server
        // call succeeded.
        result.status = ResponseStatus.OK;
        return result;
    }

    /**
     * CORPORATE gets its own key, and every other value, null included, shares the retail key.
     */
    static String getLastUpdateDateKey(CustomerType customerType) {
        return customerType == CustomerType.CORPORATE
                ? "CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE" : "RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE";
    }

    /**
     * Stores the favourite address under the local row of the same server address and customer
     * type, so an update does not make a second row.
     */
    static void storeFavouriteAddress(DbManager dbManager, FavouriteAddress address) throws SQLException {
        Dao<FavouriteAddress, ?> favouriteAddressDao = dbManager.getDao(FavouriteAddress.class);
        // An existing row is one with the same server address id and the same customer type, so
        // the same address can be stored once per type.
        FavouriteAddress existentAddress = favouriteAddressDao.queryBuilder().where()
                .eq("ADDRESS_ID", address.addressId)
                .and().eq("CUSTOMER_TYPE", address.customerType)
                .queryForFirst();
        if (existentAddress == null) {
            // A new row gets fresh ids for the address and, when present, for its restrictions.
            address.genarateId();
            if (address.restrictions != null) {
                address.restrictions.genarateId();
            }
        } else {
            // Reusing the stored ids lets cascadeCreateOrUpdate update the existing rows in place;
            // restrictions that were absent before get a new id.
            address.id = existentAddress.id;
            if (address.restrictions != null) {
                if (existentAddress.restrictions != null) {
                    address.restrictions.id = existentAddress.restrictions.id;
                } else {
                    address.restrictions.genarateId();
                }
            }
        }
        dbManager.cascadeCreateOrUpdate(address);
    }

    /**
     * Cascade-deletes every stored row with this address id and customer type, which may be
     * several rows or none; rows of other customer types keep their copies.
     */
    static void deleteFavouriteAddress(DbManager dbManager, UUID addressId, CustomerType customerType)
            throws SQLException {
        Dao<FavouriteAddress, ?> favouriteAddressDao = dbManager.getDao(FavouriteAddress.class);
        List<FavouriteAddress> addresses = favouriteAddressDao.queryBuilder().where()
                .eq("ADDRESS_ID", addressId)
                .and().eq("CUSTOMER_TYPE", customerType)
                .query();
        for (FavouriteAddress address : addresses) {
            dbManager.cascadeDelete(address);
        }
    }
}
