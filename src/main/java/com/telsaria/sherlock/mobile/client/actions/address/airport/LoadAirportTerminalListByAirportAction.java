/*
 * Lists the terminals of the given airport by its addressId, with no terminal marked as chosen.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;

public class LoadAirportTerminalListByAirportAction extends LoadAirportTerminalListAction {

    public LoadAirportTerminalListByAirportAction(Address airport) {
        super(airport.addressId, null);
    }
}
