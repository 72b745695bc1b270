package com.telsaria.sherlock.mobile.client.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPaymentTypesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored payment types of the given customer types with the server copy.
 */
public class LoadAvailablePaymentTypeListAction extends ClientRestAction<LoadPaymentTypesResponse> {

    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    public LoadAvailablePaymentTypeListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected LoadPaymentTypesResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;

        final LoadPaymentTypesResponse response = rest.getService(DataRestService.class).loadPaymentTypes(request);
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (PaymentType stored : dbManager.getDao(PaymentType.class)
                                .queryBuilder()
                                .where()
                                .in("CUSTOMER_TYPE", customerTypes)
                                .query()) {
                            dbManager.cascadeDelete(stored);
                        }
                        if (ArrayUtils.isNotEmpty(response.paymentTypes)) {
                            for (PaymentType item : response.paymentTypes) {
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
