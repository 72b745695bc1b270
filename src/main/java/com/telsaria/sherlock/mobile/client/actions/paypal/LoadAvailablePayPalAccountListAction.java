/*
 * Fits PayPal accounts into the generic customer-entity loader. It passes the entity class and
 * customer types to the base constructor. It also supplies the injected DbManager, the REST call
 * that fetches the accounts and the way to take the list out of the response. The request object
 * reaches load ready-made; this class does not build it.
 */
package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableCustomerEntitiesAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.LoadPayPalAccountsResponse;

import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * Replaces the stored PayPal accounts of the given customer types with the server copy.
 */
public class LoadAvailablePayPalAccountListAction extends LoadAvailableCustomerEntitiesAction<LoadPayPalAccountsResponse, PayPalAccount> {

    /**
     * Set by LoadAvailablePayPalAccountListAction_Metacode and handed out through getDbManager.
     */
    @Inject
    protected DbManager dbManager;

    public LoadAvailablePayPalAccountListAction(List<CustomerType> customerTypes) {
        super(PayPalAccount.class, customerTypes);
    }

    @Override
    protected DbManager getDbManager() {
        // Returns the injected field, which is null until injection has run.
        return dbManager;
    }

    @Override
    protected LoadPayPalAccountsResponse load(ClientRestManager rest, CustomerDataRequest request) throws RestError {
        // Forwards the given request to the PayPal service unchanged.
        return rest.getService(PayPalRestService.class).loadPayPalAccounts(request);
    }

    @Override
    protected List<PayPalAccount> getEntities(LoadPayPalAccountsResponse response) {
        // Returns the response's list as it is, including a null one.
        return response.accounts;
    }
}
