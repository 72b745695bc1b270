/*
 * Fetches the recent-address list for one customer type from the address book service and mirrors
 * it into the local RecentAddress table. When the server answers OK with a non-empty list, a
 * single callInTransaction call does two things. It deletes local rows of that customer type whose
 * address id is missing from the reply. It then creates or updates each returned address, reusing
 * the local row id and restriction id when a match exists. The response is returned with those ids
 * written into its addresses. A null customer type yields an empty response with no call.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.google.common.collect.Collections2;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadRecentAddressListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadRecentAddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class LoadRecentAddressListAction extends ClientRestAction<LoadRecentAddressListResponse> {

    @Inject
    protected DbManager dbManager;
    @Log("LoadRecentAddressListAction")
    protected Logger logger;

    private CustomerType customerType;

    public LoadRecentAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadRecentAddressListResponse execute(ClientRestManager rest) throws RestError {
        if (customerType == null) {
            // No request is sent, and the local table is left unchanged.
            return new LoadRecentAddressListResponse();
        }

        LoadRecentAddressListRequest request = new LoadRecentAddressListRequest();
        // The request always asks for exactly one customer type.
        request.customerTypes = Collections.singletonList(customerType);

        try {
            AddressBookRestService addressBookService = rest.getService(AddressBookRestService.class);
            final LoadRecentAddressListResponse response = addressBookService.loadRecentAddresses(request);
            // A null reply, a non-OK status or an empty address list leaves local rows untouched.
            // An empty server list therefore never clears the table.
            if (response != null && response.status == ResponseStatus.OK && !ArrayUtils.isEmpty(response.addresses)) {
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<RecentAddress, String> recentAddressDao = dbManager.getDao(RecentAddress.class);
                        // For example, if the server returns addresses A and B while local rows
                        // hold A and C, then C is deleted, A is updated in place and B is created.
                        List<UUID> recentAddressIds = new ArrayList<>(
                                Collections2.transform(
                                        response.addresses,
                                        new com.google.common.base.Function<RecentAddress, UUID>() {
                                            @Override
                                            public UUID apply(RecentAddress input) {
                                                return input.addressId;
                                            }
                                        }
                                )
                        );

                        // Delete addresses not in response
                        List<RecentAddress> notInResponseAddresses =
                                recentAddressDao.queryBuilder().selectColumns("ID").where()
                                        .eq("CUSTOMER_TYPE", customerType)
                                        .and().notIn("ADDRESS_ID", recentAddressIds)
                                        .query();
                        // Only ID was selected, so cascadeDelete receives objects that carry just
                        // their id.
                        for (RecentAddress recentAddress : notInResponseAddresses) {
                            dbManager.cascadeDelete(recentAddress);
                        }

                        for (RecentAddress recentAddress : response.addresses) {
                            // A match needs the same address id and the customer type carried by
                            // the returned address itself.
                            RecentAddress existentAddress = recentAddressDao.queryBuilder().where()
                                    .eq("ADDRESS_ID", recentAddress.addressId)
                                    .and().eq("CUSTOMER_TYPE", recentAddress.customerType)
                                    .queryForFirst();
                            if (existentAddress == null) {
                                // A new row gets fresh ids for itself and its restrictions before
                                // being written.
                                recentAddress.genarateId();
                                if (recentAddress.restrictions != null) {
                                    recentAddress.restrictions.genarateId();
                                }
                            } else {
                                // Reusing the stored ids makes cascadeCreateOrUpdate overwrite the
                                // existing row and restrictions instead of adding duplicates.
                                recentAddress.id = existentAddress.id;
                                if (recentAddress.restrictions != null) {
                                    if (existentAddress.restrictions != null) {
                                        recentAddress.restrictions.id = existentAddress.restrictions.id;
                                    } else {
                                        recentAddress.restrictions.genarateId();
                                    }
                                }
                            }
                            dbManager.cascadeCreateOrUpdate(recentAddress);
                        }
                        return null;
                    }
                });
            }
            return response;
        } catch (SQLException e) {
            // Only a SQLException that reaches this point is rethrown, wrapped as unchecked.
            throw new RuntimeException(e);
        } catch (Exception e) {
            // Any other exception, including one from the service call, ends with null. Callers
            // must therefore handle null as well as a non-OK response.
            return null;
        }
    }
}
