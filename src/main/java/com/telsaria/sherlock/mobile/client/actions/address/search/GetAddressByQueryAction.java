/*
 * Answers from the local database: it reads the IDs of the recent addresses stored for the
 * customer type, loads each full entity and keeps those whose caption or favourite name contains
 * the query, ignoring case. The matches then pass the shared address-type filter and are sorted by
 * distance from the given position. The result is an OK response that repeats the query, so the
 * caller can show stored hits before any server search finishes.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Searches the stored recent addresses of the customer type whose caption or name contains the
 * query, nearest to the given position first.
 */
public class GetAddressByQueryAction extends ClientRestAction<AddressSearchByQueryResponse> {

    /**
     * Filled by GetAddressByQueryAction_Metacode.applyLogger under this name and used once, for
     * the count of matches.
     */
    @Log("GetAddressByQueryAction")
    protected Logger logger;
    /**
     * Set by GetAddressByQueryAction_Metacode.inject only when the scope is a ChinaAppScope; until
     * then execute fails at its first database call.
     */
    @Inject
    protected DbManager dbManager;

    private AddressSearchType addressSearchType;
    private String query;
    private double latitude;
    private double longitude;
    private CustomerType customerType;

    public GetAddressByQueryAction(AddressSearchType addressSearchType, String query, double latitude,
                                   double longitude, CustomerType customerType) {
        this.addressSearchType = addressSearchType;
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;
    }

    @Override
    protected AddressSearchByQueryResponse execute(ClientRestManager rest) throws RestError {
        // The query is lowered once here, and contains lowers each candidate text with the same
        // default locale, so the match ignores case. A null query throws NullPointerException
        // before the database is touched.
        String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
        List<RecentAddress> foundAddresses = new ArrayList<>();
        try {
            Dao<RecentAddress, ?> recentAddressDao = dbManager.getDao(RecentAddress.class);
            // Only the ID column is selected, so these rows are partial copies whose only use is
            // their id; the full entity, with its related objects, comes from cascadeQuery in the
            // loop below.
            List<RecentAddress> idCopies = recentAddressDao.queryBuilder().selectColumns("ID").where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            for (RecentAddress idCopy : idCopies) {
                RecentAddress recentAddress = dbManager.cascadeQuery(RecentAddress.class, idCopy.id);
                // A null result from cascadeQuery is skipped. A match in either field is enough:
                // the query "Air" becomes "air" and matches the caption "Airport Terminal 2" even
                // if favouriteName is null.
                if (recentAddress != null && (contains(recentAddress.caption, lowerCaseQuery)
                        || contains(recentAddress.favouriteName, lowerCaseQuery))) {
                    foundAddresses.add(recentAddress);
                }
            }
        } catch (SQLException e) {
            // Database failures become unchecked, so they do not reach the caller as a RestError.
            throw new RuntimeException(e);
        }

        // The filter runs after text matching and before sorting, so the comparator only sees
        // addresses that will be returned.
        foundAddresses = BaseGetAddressListAction.filterAllowedAddresses(foundAddresses, customerType, addressSearchType);
        final LatLng position = new LatLng(latitude, longitude);
        // Distances are recomputed on every comparison. Collections.sort is stable, so addresses
        // at equal distance, including all those without coordinates, keep their database order.
        Collections.sort(foundAddresses, new Comparator<RecentAddress>() {
            @Override
            public int compare(RecentAddress lhs, RecentAddress rhs) {
                return Double.compare(distance(position, lhs), distance(position, rhs));
            }
        });
        logger.d("found %d stored addresses for '%s'", foundAddresses.size(), query);

        AddressSearchByQueryResponse response = new AddressSearchByQueryResponse();
        response.status = ResponseStatus.OK;
        response.searchString = query;
        // The response gets its own list rather than the local one.
        response.addresses = new ArrayList<>(foundAddresses);
        return response;
    }

    /**
     * A null caption or name never matches, so such a field alone cannot select an address.
     */
    private static boolean contains(String text, String lowerCaseQuery) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery);
    }

    /**
     * Addresses without a position sort last.
     */
    private static double distance(LatLng position, RecentAddress address) {
        // A missing latitude or longitude gives Double.MAX_VALUE, which is larger than any real
        // distance, so these addresses end the sorted list.
        if (address.latitude == null || address.longitude == null) {
            return Double.MAX_VALUE;
        }
        return GeoUtils.calculateDistance(position, new LatLng(address.latitude, address.longitude));
    }
}
