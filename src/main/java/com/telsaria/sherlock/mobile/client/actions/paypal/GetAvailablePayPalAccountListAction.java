/*
 * Returns the PayPal accounts of one customer type and looks in the local database first. Only
 * when no row is stored does it run LoadAvailablePayPalAccountListAction through executeAction and
 * return the accounts from that response. A failed or null result, or one with no accounts, yields
 * a new empty list.
 */
package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.LoadPayPalAccountsResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Returns the stored PayPal accounts of one customer type, loading them from the server when none
 * are stored. Never null.
 */
public class GetAvailablePayPalAccountListAction extends Action<List<PayPalAccount>> {

    /**
     * Set by GetAvailablePayPalAccountListAction_Metacode; the local query below needs it.
     */
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailablePayPalAccountListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected List<PayPalAccount> execute() {
        try {
            List<PayPalAccount> stored = dbManager.getDao(PayPalAccount.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            // A non-empty local list wins, so server-side changes show up here only after the
            // stored rows change.
            if (ArrayUtils.isNotEmpty(stored)) {
                return stored;
            }
        } catch (SQLException e) {
            // A database error stops the action before any server call is tried.
            throw new RuntimeException(e);
        }

        // Loads for this single customer type only, wrapped in a one-element list.
        RestActionResult<LoadPayPalAccountsResponse> result = executeAction(new LoadAvailablePayPalAccountListAction(Collections.singletonList(customerType)));
        if (result.isSuccessful() && result.value != null && ArrayUtils.isNotEmpty(result.value.accounts)) {
            return result.value.accounts;
        }
        // A new mutable list, so callers may add to it without touching shared state.
        return new ArrayList<>();
    }
}
