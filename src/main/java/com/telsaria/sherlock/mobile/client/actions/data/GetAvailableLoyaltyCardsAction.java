/*
 * The local database is read first, and the stored cards are returned when at least one matches
 * the type. Otherwise LoadAvailableLoyaltyCardsAction runs for that single type, which stores the
 * server copy, and its cards are returned. The injected dbManager must be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadLoyaltyCardsResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Returns the stored loyalty cards of one customer type, loading them from the server when none
 * are stored. Never null.
 */
public class GetAvailableLoyaltyCardsAction extends Action<List<LoyaltyCard>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailableLoyaltyCardsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected List<LoyaltyCard> execute() {
        try {
            List<LoyaltyCard> stored = dbManager.getDao(LoyaltyCard.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .query();
            if (ArrayUtils.isNotEmpty(stored)) {
                // Stored rows win, so the server is asked only when this type has no cards stored.
                return stored;
            }
        } catch (SQLException e) {
            // A database failure is rethrown unchecked, and no server load is tried after it.
            throw new RuntimeException(e);
        }

        // Because no cards were stored for this type, the load's delete step removes nothing, and
        // the new cards are simply added.
        RestActionResult<LoadLoyaltyCardsResponse> result = executeAction(new LoadAvailableLoyaltyCardsAction(Collections.singletonList(customerType)));
        // A failed call, a null value and an empty list all fall through to a new empty mutable
        // list.
        if (result.isSuccessful() && result.value != null && ArrayUtils.isNotEmpty(result.value.loyaltyCards)) {
            return result.value.loyaltyCards;
        }
        return new ArrayList<>();
    }
}
