/*
 * Takes the station as a stored Address and uses its addressId as the train station id, with no
 * meeting point chosen.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

public class LoadTrainStationMPsListByTrainAddressAction extends LoadTrainStationMPsListAction {

    public LoadTrainStationMPsListByTrainAddressAction(Address trainStationAddress, CustomerType customerType) {
        // The address must be non-null, because addressId is read here at construction time.
        super(trainStationAddress.addressId, null, customerType);
    }
}
