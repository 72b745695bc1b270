package com.telsaria.sherlock.mobile.client.actions.address.airport;

import java.util.UUID;

/**
 * The terminals of the airport, with the given terminal as the chosen one.
 */
public class LoadAirportTerminalListByTerminalAction extends LoadAirportTerminalListAction {

    /**
     * terminalId is only passed back in the response. The terminals come from airportId alone.
     */
    public LoadAirportTerminalListByTerminalAction(UUID airportId, UUID terminalId) {
        super(airportId, terminalId);
    }
}
