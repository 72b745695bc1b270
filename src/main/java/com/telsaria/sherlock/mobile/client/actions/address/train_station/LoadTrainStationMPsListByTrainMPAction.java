package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.UUID;

/**
 * The meeting points of the station, with the given meeting point as the chosen one.
 */
public class LoadTrainStationMPsListByTrainMPAction extends LoadTrainStationMPsListAction {

    /**
     * The meeting point id is only echoed in the response and is not checked against the station.
     */
    public LoadTrainStationMPsListByTrainMPAction(UUID trainStationId, UUID trainStationMPId, CustomerType customerType) {
        super(trainStationId, trainStationMPId, customerType);
    }
}
