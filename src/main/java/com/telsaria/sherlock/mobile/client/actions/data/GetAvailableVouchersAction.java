/*
 * Vouchers stored under the customer type are read first and returned when at least one exists.
 * Otherwise LoadAvailableVouchersAction runs for that single type, and the vouchers from its reply
 * are returned. The injected dbManager must be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadVouchersResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Returns the stored vouchers of one customer type, loading them from the server when none are
 * stored. Never null.
 */
public class GetAvailableVouchersAction extends Action<List<Voucher>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailableVouchersAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected List<Voucher> execute() {
        try {
            List<Voucher> stored = dbManager.getDao(Voucher.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            if (ArrayUtils.isNotEmpty(stored)) {
                // Stored vouchers short-circuit the call, so the server is asked only when none
                // are stored for this type.
                return stored;
            }
        } catch (SQLException e) {
            // Database errors are rethrown unchecked, and no server load follows them.
            throw new RuntimeException(e);
        }

        // The type is sent as a one-element list.
        RestActionResult<LoadVouchersResponse> result = executeAction(new LoadAvailableVouchersAction(Collections.singletonList(customerType)));
        // A failed call, a null value and an empty voucher list all end in a fresh empty list.
        if (result.isSuccessful() && result.value != null && ArrayUtils.isNotEmpty(result.value.vouchers)) {
            return result.value.vouchers;
        }
        return new ArrayList<>();
    }
}
