/*
 * Reply holding a parent address, one meeting-point id and a list of meeting-point addresses,
 * beside the inherited status fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class TerminalMeetingPointsResponse extends BaseResponse {
    public Address parentAddress;
    public UUID meetingPointId;
    public List<Address> meetingPoints;
}
