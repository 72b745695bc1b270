/*
 * Supplies its parent with three hooks: the database manager, the REST call and the voucher list
 * of an answer. The parent, given Voucher.class and the customer types, runs the load.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadVouchersResponse;

import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * Replaces the stored vouchers of the given customer types with the server copy.
 */
public class LoadAvailableVouchersAction extends LoadAvailableCustomerEntitiesAction<LoadVouchersResponse, Voucher> {

    @Inject
    protected DbManager dbManager;

    public LoadAvailableVouchersAction(List<CustomerType> customerTypes) {
        super(Voucher.class, customerTypes);
    }

    @Override
    protected DbManager getDbManager() {
        // This is null until jeta has injected the field.
        return dbManager;
    }

    @Override
    protected LoadVouchersResponse load(ClientRestManager rest, CustomerDataRequest request) throws RestError {
        // The request arrives ready, and this only picks the vouchers endpoint.
        return rest.getService(DataRestService.class).loadVouchers(request);
    }

    @Override
    protected List<Voucher> getEntities(LoadVouchersResponse response) {
        // Returns the list as the server sent it, which may be null or empty.
        return response.vouchers;
    }
}
