/*
 * Payment types stored for the customer type are read first and returned when at least one exists.
 * When none are stored, LoadAvailablePaymentTypeListAction runs for that one type and stores the
 * server copy, and its list is returned. The injected dbManager must be set before execute is
 * called.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPaymentTypesResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Returns the stored payment types of one customer type, loading them from the server when none
 * are stored. Never null.
 */
public class GetAvailablePaymentTypeAction extends Action<List<PaymentType>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailablePaymentTypeAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected List<PaymentType> execute() {
        try {
            List<PaymentType> stored = dbManager.getDao(PaymentType.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            if (ArrayUtils.isNotEmpty(stored)) {
                // Any stored row ends the call, so the server is not contacted while this type has
                // types stored.
                return stored;
            }
        } catch (SQLException e) {
            // A SQLException becomes an unchecked exception, and no server fallback is tried after
            // it.
            throw new RuntimeException(e);
        }

        // The type goes as a one-element list. Since nothing was stored for it, the load's delete
        // finds no rows and only inserts.
        RestActionResult<LoadPaymentTypesResponse> result = executeAction(new LoadAvailablePaymentTypeListAction(Collections.singletonList(customerType)));
        // A failed call, a null value or an empty list all yield a new empty list rather than
        // null.
        if (result.isSuccessful() && result.value != null && ArrayUtils.isNotEmpty(result.value.paymentTypes)) {
            return result.value.paymentTypes;
        }
        return new ArrayList<>();
    }
}
