/*
 * Loyalty cards are plugged into LoadAvailableCustomerEntitiesAction. load calls
 * DataRestService.loadLoyaltyCards with the request the base class built, getEntities hands back
 * the reply's card list for storing, and getDbManager supplies the injected manager used for the
 * delete and insert. The base class calls both getDbManager and getEntities only after an OK
 * reply.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadLoyaltyCardsResponse;

import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * Replaces the stored loyalty cards of the given customer types with the server copy.
 */
public class LoadAvailableLoyaltyCardsAction extends LoadAvailableCustomerEntitiesAction<LoadLoyaltyCardsResponse, LoyaltyCard> {

    /**
     * Filled by injection and read by the base class only in its store step.
     */
    @Inject
    protected DbManager dbManager;

    /**
     * The list must be non-empty by the time execute runs, or the base class check throws.
     */
    public LoadAvailableLoyaltyCardsAction(List<CustomerType> customerTypes) {
        super(LoyaltyCard.class, customerTypes);
    }

    @Override
    protected DbManager getDbManager() {
        return dbManager;
    }

    @Override
    protected LoadLoyaltyCardsResponse load(ClientRestManager rest, CustomerDataRequest request) throws RestError {
        return rest.getService(DataRestService.class).loadLoyaltyCards(request);
    }

    @Override
    protected List<LoyaltyCard> getEntities(LoadLoyaltyCardsResponse response) {
        // An empty list leaves the requested types with no stored cards, since the base class
        // deletes them first.
        return response.loyaltyCards;
    }
}
