/*
 * Picks one address to suggest near the map camera for a customer type and optional search type.
 * If restrictions exist for that pair, it asks LoadAvailableAddressListAction for candidates and
 * lets AddressesRestrictionsHelper pick one that is allowed and in range. Failing that, it returns
 * a new address from addressProvider marked RESTRICTED_INTERNAL_ADDRESS. Otherwise it reads recent
 * addresses from the local database, sorts them nearest first and returns the nearest one if it
 * lies within a radius derived from the zoom. It returns null when no address qualifies or the
 * query fails.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Predicate;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;

public class GetRecentAddressAction extends Action<Address> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected Provider<Address> addressProvider;
    @Inject
    protected SharedPreferences prefs;

    private CustomerType customerType;
    private LatLng cameraPosition;
    private int searchRadius;
    private AddressSearchType addressSearchType;
    private float cameraZoom;

    public GetRecentAddressAction(AddressSearchType addressSearchType, CustomerType customerType, LatLng cameraPosition,
                                  float cameraZoom) {
        this.customerType = customerType;
        this.cameraPosition = cameraPosition;
        // The radius is computed once here for the recent-address path. cameraZoom is also kept
        // because the restricted path recomputes the radius from it.
        searchRadius = getSearchRadiusByCameraZoom(cameraZoom);
        this.addressSearchType = addressSearchType;
        this.cameraZoom = cameraZoom;
    }

    @Override
    protected Address execute() {
        try {
            // With no search type, restrictions are never looked up and only recent addresses are
            // considered.
            if (addressSearchType != null) {
                AddressesRestrictions pairRestrictions =
                        AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
                // Any non-null restrictions divert here, without the isAddressesRestricted check
                // used by the list actions. That path never returns null.
                if (pairRestrictions != null) {
                    return searchRestrictedAddress(pairRestrictions);
                }
            }
            Dao<RecentAddress, String> recentAddressDao = dbManager.getDao(RecentAddress.class);

            QueryBuilder<RecentAddress, String> queryBuilder = recentAddressDao.queryBuilder();
            Where<RecentAddress, String> query = queryBuilder.where();
            List<RecentAddress> recentAddresses = query.eq("CUSTOMER_TYPE", customerType).query();
            if (ArrayUtils.isNotEmpty(recentAddresses)) {
                // Distances to the camera are recomputed on each comparison, and the nearest
                // address sorts first.
                Collections.sort(recentAddresses, new Comparator<RecentAddress>() {
                    @Override
                    public int compare(RecentAddress lhs, RecentAddress rhs) {
                        return Double.compare(
                                GeoUtils.calculateDistance(
                                        cameraPosition,
                                        new LatLng(lhs.latitude.doubleValue(), lhs.longitude.doubleValue())
                                ),
                                GeoUtils.calculateDistance(
                                        cameraPosition,
                                        new LatLng(rhs.latitude.doubleValue(), rhs.longitude.doubleValue())
                                )
                        );
                    }
                });
                Address topAddress = recentAddresses.get(0);
                // Only the nearest address is tested. If it is outside the radius, no other recent
                // address can be inside it, so the method returns null.
                if (GeoUtils.isInArea(new LatLng(topAddress.latitude, topAddress.longitude), cameraPosition, searchRadius)) {
                    return topAddress;
                }
            }
        } catch (SQLException ignore) {
        }

        return null;
    }

    // The radius halves with each zoom level step
    private int getSearchRadiusByCameraZoom(float zoom) {
        // The 0.693 factor is about ln 2, so each zoom step roughly halves the result. For
        // example, zoom 14 gives exp(4.696), about 109.5, which becomes 109. Zoom 15 gives
        // exp(4.003), about 54.8, which becomes 54.
        double searchRadiusDouble = Math.exp(14.398 - 0.693 * zoom);
        // intValue truncates toward zero rather than rounding.
        return Double.valueOf(searchRadiusDouble).intValue();
    }

    private Address searchRestrictedAddress(AddressesRestrictions pairRestrictions) {
        RestActionResult<LoadAvailableAddressListResponse> recentAddressesResult =
                executeAction(new LoadAvailableAddressListAction(customerType));
        // Candidates are used only when the nested action succeeded and returned a value.
        // Otherwise the fallback address below is returned.
        if (recentAddressesResult.isSuccessful() && recentAddressesResult.value != null) {
            final Predicate<AddressesRestrictions.AllowedAddresses> restrictionPredicate =
                    AddressesRestrictionsHelper.getAllowedAddressPredicate(pairRestrictions, addressSearchType);
            Predicate<Address> allowedAddressPredicate = new Predicate<Address>() {
                @Override
                public boolean apply(Address input) {
                    // An address with no restrictions of its own is allowed and then only needs to
                    // be in range. The radius matches the searchRadius field, since both come from
                    // the same zoom.
                    if (input.restrictions == null || restrictionPredicate.apply(input.restrictions)) {
                        return GeoUtils.isInArea(new LatLng(input.latitude, input.longitude), cameraPosition, getSearchRadiusByCameraZoom(cameraZoom));
                    }
                    return false;
                }
            };
            Address restrictedAddress = AddressesRestrictionsHelper.searchRestrictedAddress(recentAddressesResult.value, allowedAddressPredicate);
            if (restrictedAddress != null) {
                return restrictedAddress;
            }
        }
        // The fallback is a fresh provider instance whose only change here is its source.
        Address restrictedAddress = addressProvider.get();
        restrictedAddress.source = AddressSource.RESTRICTED_INTERNAL_ADDRESS;
        return restrictedAddress;
    }
}
