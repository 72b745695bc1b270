package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;

import org.brooth.jeta.inject.Inject;

/**
 * Tells whether prices may be shown to a customer type for a route: a route to an unknown
 * destination has its own booking setting.
 */
public class CheckShowPriceAction extends Action<Boolean> {

    @Inject
    protected ActionExecutor executor;

    private CustomerType customerType;
    private RouteInfo routeInfo;

    public CheckShowPriceAction(CustomerType customerType, RouteInfo routeInfo) {
        this.customerType = customerType;
        this.routeInfo = routeInfo;
    }

    @Override
    protected Boolean execute() {
        // A null route, or a route whose destination is known, uses the ordinary show-price
        // setting. Only a route flagged destinationUnknown takes the separate unknown-destination
        // rule.
        if (routeInfo != null && routeInfo.destinationUnknown) {
            return executor.execute(new CheckShowPriceDestinationUnknownAction(customerType));
        }
        return executor.execute(new CheckShowPriceWithoutDestinationUnknownAction(customerType));
    }
}
