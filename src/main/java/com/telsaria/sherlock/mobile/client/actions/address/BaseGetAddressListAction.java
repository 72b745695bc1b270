/*
 * Address list actions use these helpers to keep a local copy of a server address hierarchy.
 * createHierarchyRequest asks for the changes since a date kept in preferences, storeHierarchy
 * swaps the stored rows and saves the new date, and the query helpers read the rows back. Rows are
 * picked by source and by not being the address of any Stop, so stop addresses survive a replace.
 * filterAllowedAddresses trims a list by customer type and search type, and checkHierarchyLoaded
 * decides when a failed update must surface as an error.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import android.content.SharedPreferences;

import com.google.common.base.Predicate;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Base of the actions that answer with addresses of a stored hierarchy (airports, train stations,
 * ship terminals, special places). The hierarchies share the ADDRESS table with the addresses of
 * booked stops; a hierarchy row is one of the hierarchy's sources that no stop refers to.
 */
public abstract class BaseGetAddressListAction<T> extends ClientRestAction<T> {

    @Inject
    protected DbManager dbManager;

    /**
     * Wraps the checked SQLException in a RuntimeException so subclasses can call this from
     * execute without declaring it.
     */
    protected List<Address> getStoredAddresses(AddressSource... sources) {
        try {
            return queryStoredAddresses(dbManager, sources);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Scans every stored row of the sources in turn; returns null when no row has that server id,
     * and also when the id passed in is null.
     */
    protected Address getStoredAddress(UUID addressId, AddressSource... sources) {
        for (Address address : getStoredAddresses(sources)) {
            if (address.addressId != null && address.addressId.equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /**
     * Loads every stored row of the sources and keeps those whose parentId equals the given id; a
     * null argument matches nothing and gives an empty list.
     */
    protected List<Address> getStoredChildAddresses(UUID parentId, AddressSource... sources) {
        List<Address> children = new ArrayList<>();
        for (Address address : getStoredAddresses(sources)) {
            if (address.parentId != null && address.parentId.equals(parentId)) {
                children.add(address);
            }
        }
        return children;
    }

    public static List<Address> queryStoredAddresses(DbManager dbManager, AddressSource... sources) throws SQLException {
        Dao<Stop, ?> stopDao = dbManager.getDao(Stop.class);
        // Subquery of the stop address ids; nulls are filtered out because in SQL a NOT IN against
        // a list that contains NULL matches no rows.
        QueryBuilder<Stop, ?> stopAddressIds = stopDao.queryBuilder().selectColumns(Stop.ADDRESS_ID_COLUMN);
        stopAddressIds.where().isNotNull(Stop.ADDRESS_ID_COLUMN);

        Dao<Address, ?> addressDao = dbManager.getDao(Address.class);
        QueryBuilder<Address, ?> idsQuery = addressDao.queryBuilder().selectColumns(Address.ID_COLUMN);
        // Only ids are selected here; each full row, with its related objects, is then loaded one
        // at a time by cascadeQuery.
        idsQuery.where().in(Address.ADDRESS_SOURCE_COLUMN, (Object[]) sources)
                .and().notIn(Address.ID_COLUMN, stopAddressIds);

        List<Address> addresses = new ArrayList<>();
        for (Address idCopy : idsQuery.query()) {
            Address address = dbManager.cascadeQuery(Address.class, idCopy.id);
            // A row whose cascade load comes back null is skipped rather than added as null.
            if (address != null) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /**
     * Replaces the stored rows of the given sources with the given addresses in one transaction.
     */
    public static void replaceStoredAddresses(final DbManager dbManager, final List<? extends Address> addresses,
                                              final AddressSource... sources) throws SQLException {
        dbManager.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Old rows are deleted before the new ones are created, otherwise this query would
                // find the new rows too and delete them.
                for (Address stored : queryStoredAddresses(dbManager, sources)) {
                    dbManager.cascadeDelete(stored);
                }
                for (Address address : addresses) {
                    address.genarateId();
                    if (address.restrictions != null) {
                        address.restrictions.genarateId();
                    }
                    dbManager.cascadeCreate(address);
                }
                return null;
            }
        });
    }

    /**
     * Asks for the changes after the stored hierarchy's date, or for the whole hierarchy when none
     * is stored.
     */
    public static LoadAddressHierarchyRequest createHierarchyRequest(SharedPreferences prefs, String lastUpdateDateKey) {
        LoadAddressHierarchyRequest request = new LoadAddressHierarchyRequest();
        // 0 is the default for a key never written and is read as nothing stored, so
        // lastUpdateDate stays null and the server is asked for the whole hierarchy.
        long lastUpdateDate = prefs.getLong(lastUpdateDateKey, 0);
        request.lastUpdateDate = lastUpdateDate == 0 ? null : new Date(lastUpdateDate);
        return request;
    }

    /**
     * Stores a hierarchy the server sent in place of the stored one, with its date. An answer
     * without addresses means the stored hierarchy is current.
     */
    public static boolean storeHierarchy(DbManager dbManager, SharedPreferences prefs, String lastUpdateDateKey,
                                         LoadAddressHierarchyResponse response, AddressSource... sources) {
        // Returns false without touching the database for a null answer, a non-OK status or a
        // missing address list; an empty but non-null list still replaces the stored rows and so
        // clears them.
        if (response == null || response.status != ResponseStatus.OK || response.addresses == null) {
            return false;
        }
        try {
            replaceStoredAddresses(dbManager, response.addresses, sources);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The date saved is the server's lastUpdateDate when it sent one, else the device clock;
        // it is written only after the replace, so a failed replace keeps the old date.
        prefs.edit().putLong(lastUpdateDateKey, response.lastUpdateDate != null
                ? response.lastUpdateDate.getTime() : System.currentTimeMillis()).apply();
        return true;
    }

    /**
     * Replacing with an empty list deletes the rows of the sources and adds none; the stored
     * update date is left for the caller to remove.
     */
    public static void deleteStoredAddresses(DbManager dbManager, AddressSource... sources) throws SQLException {
        replaceStoredAddresses(dbManager, new ArrayList<Address>(), sources);
    }

    /**
     * Keeps the addresses the customer type may use for the search type; an address without its
     * own restrictions is always kept.
     */
    public static <A extends Address> List<A> filterAllowedAddresses(List<A> addresses, CustomerType customerType,
                                                                     AddressSearchType addressSearchType) {
        // A null search type means no filtering, and the same list object is returned rather than
        // a copy.
        if (addressSearchType == null) {
            return addresses;
        }
        AddressesRestrictions pairRestrictions =
                AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
        // No restrictions for this customer and search type pair, or restrictions that don't limit
        // this search type, also return the list as it is.
        if (pairRestrictions == null
                || !AddressesRestrictionsHelper.isAddressesRestricted(pairRestrictions, addressSearchType)) {
            return addresses;
        }
        final Predicate<AddressesRestrictions.AllowedAddresses> predicate =
                AddressesRestrictionsHelper.getAllowedAddressPredicate(pairRestrictions, addressSearchType);
        return AddressesRestrictionsHelper.getAllowedAddresses(addresses, new Predicate<Address>() {
            @Override
            public boolean apply(Address input) {
                // Null entries are dropped; an address with no restrictions of its own is kept,
                // and any other must pass the predicate built from the pair's restrictions.
                return input != null && (input.restrictions == null || predicate.apply(input.restrictions));
            }
        });
    }

    /**
     * A failed hierarchy update is an error only when nothing of the hierarchy is stored yet;
     * otherwise the stored hierarchy is used.
     */
    protected static void checkHierarchyLoaded(RestActionResult<?> loadResult, boolean stored) throws RestError {
        // Throws only when nothing is stored and the update failed; the network error takes
        // precedence over the server error.
        if (!stored && !loadResult.isSuccessful()) {
            if (loadResult.networkError != null) {
                throw loadResult.networkError;
            }
            throw loadResult.serverError;
        }
    }
}
