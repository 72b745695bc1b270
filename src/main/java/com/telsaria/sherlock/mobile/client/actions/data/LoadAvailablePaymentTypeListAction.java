/*
 * Payment types are plugged into LoadAvailableCustomerEntitiesAction. load calls
 * DataRestService.loadPaymentTypes with the request the base class built, getEntities hands back
 * the reply's paymentTypes list for storing, and getDbManager supplies the injected manager for
 * the delete and insert. The base class calls getDbManager and getEntities only after an OK reply.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPaymentTypesResponse;

import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * Replaces the stored payment types of the given customer types with the server copy.
 */
public class LoadAvailablePaymentTypeListAction extends LoadAvailableCustomerEntitiesAction<LoadPaymentTypesResponse, PaymentType> {

    /**
     * Filled by injection and read by the base class only in its store step.
     */
    @Inject
    protected DbManager dbManager;

    /**
     * The list must be non-empty when execute runs, or the base class check throws.
     */
    public LoadAvailablePaymentTypeListAction(List<CustomerType> customerTypes) {
        super(PaymentType.class, customerTypes);
    }

    @Override
    protected DbManager getDbManager() {
        return dbManager;
    }

    @Override
    protected LoadPaymentTypesResponse load(ClientRestManager rest, CustomerDataRequest request) throws RestError {
        return rest.getService(DataRestService.class).loadPaymentTypes(request);
    }

    @Override
    protected List<PaymentType> getEntities(LoadPaymentTypesResponse response) {
        // An empty list leaves the requested types with no stored payment types, as the base class
        // deletes them first.
        return response.paymentTypes;
    }
}
