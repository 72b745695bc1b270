/*
 * Returns the recent addresses stored locally for one customer type, built from the database
 * without a server request. It queries rows by customer type and reloads each with cascadeQuery so
 * related data is filled in. It applies the restriction filter only when restrictions exist for
 * that customer and search type and the helper reports them as active. With onlyRecentAddresses
 * set, entries whose usageCount is zero are then dropped.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.GetRecentAddressResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GetRecentAddressListAction extends ClientRestAction<GetRecentAddressResponse> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;
    private AddressSearchType addressSearchType;
    private boolean onlyRecentAddresses;

    /**
     * Note the argument order: search type first, then customer type, then the usage flag.
     */
    public GetRecentAddressListAction(AddressSearchType addressSearchType, CustomerType customerType, boolean onlyRecentAddresses) {
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
        this.onlyRecentAddresses = onlyRecentAddresses;
    }

    @Override
    protected GetRecentAddressResponse execute(ClientRestManager rest) throws RestError {
        try {
            List<RecentAddress> recentAddresses = new ArrayList<RecentAddress>();
            Dao<RecentAddress, String> recentAddressDao = dbManager.getDao(RecentAddress.class);
            QueryBuilder<RecentAddress, String> queryBuilder = recentAddressDao.queryBuilder();
            Where<RecentAddress, String> where = queryBuilder.where();
            where.eq("CUSTOMER_TYPE", customerType);
            // The first query loads whole rows, and each one is reloaded by id through
            // cascadeQuery to get its related data.
            for (RecentAddress recentAddress : recentAddressDao.query(queryBuilder.prepare())) {
                recentAddresses.add(dbManager.cascadeQuery(RecentAddress.class, recentAddress.id));
            }

            AddressesRestrictions pairRestrictions =
                    AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);

            // Restrictions that exist but are not reported as active leave the list unfiltered.
            if (pairRestrictions != null
                    && AddressesRestrictionsHelper.isAddressesRestricted(pairRestrictions, addressSearchType)) {
                final Predicate<AddressesRestrictions.AllowedAddresses> predicate =
                        AddressesRestrictionsHelper.getAllowedAddressPredicate(pairRestrictions, addressSearchType);
                recentAddresses = AddressesRestrictionsHelper.getAllowedAddresses(recentAddresses,
                        new Predicate<Address>() {
                            @Override
                            public boolean apply(Address input) {
                                // The null check covers entries cascadeQuery could not load.
                                // Addresses without their own restrictions always pass.
                                return input != null && (input.restrictions == null || predicate.apply(input.restrictions));
                            }
                        });
            }

            if (onlyRecentAddresses) {
                recentAddresses = Lists.newArrayList(Iterables.filter(recentAddresses, new Predicate<RecentAddress>() {
                    @Override
                    public boolean apply(RecentAddress input) {
                        // A usageCount of zero marks an address that was stored but never used.
                        // Any other value keeps the entry.
                        return input.usageCount.intValue() != 0;
                    }
                }));
            }
            return new GetRecentAddressResponse(recentAddresses);
        } catch (SQLException e) {
            // Database errors leave as unchecked exceptions rather than RestError.
            throw new RuntimeException(e);
        }
    }
}
