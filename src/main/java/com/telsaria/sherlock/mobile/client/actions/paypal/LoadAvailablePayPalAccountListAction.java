package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.LoadPayPalAccountsResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored PayPal accounts of the given customer types with the server copy.
 */
public class LoadAvailablePayPalAccountListAction extends ClientRestAction<LoadPayPalAccountsResponse> {

    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    public LoadAvailablePayPalAccountListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected LoadPayPalAccountsResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;

        final LoadPayPalAccountsResponse response = rest.getService(PayPalRestService.class).loadPayPalAccounts(request);
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (PayPalAccount stored : dbManager.getDao(PayPalAccount.class)
                                .queryBuilder()
                                .where()
                                .in("CUSTOMER_TYPE", customerTypes)
                                .query()) {
                            dbManager.cascadeDelete(stored);
                        }
                        if (ArrayUtils.isNotEmpty(response.accounts)) {
                            for (PayPalAccount item : response.accounts) {
                                // A single requested type is the one the server answered for.
                                if (item.customerType == null && customerTypes.size() == 1) {
                                    item.customerType = customerTypes.get(0);
                                }
                                item.genarateId();
                                dbManager.cascadeCreate(item);
                            }
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
