/*
 * Saves and restores the parent address and the chosen meeting point of the nested
 * switch-customer-type confirmation fragment through a Bundle, so both survive the fragment being
 * recreated. applySaveRetains and applyRestoreRetains share the same two keys. Restore must read a
 * Bundle that save filled, or both fields come back null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.dto.address.MeetingPointAddressDto;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode implements Metacode<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment>,
                                                                                                      RetainMetacode<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment> {
    @Override
    public Class<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment> getMasterClass() {
        return MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment.class;
    }

    @Override
    public void applySaveRetains(MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment master, Bundle state) {
        // These keys are prefixed with the nested class's name, unlike the outer fragment's
        // "MeetingPointListModalFragment_" keys, so the two sets cannot clash if they share one
        // Bundle.
        state.putSerializable("SwitchCustomerTypeConfirmModalFragment_parentAddress", master.parentAddress);
        state.putSerializable("SwitchCustomerTypeConfirmModalFragment_meetingPointAddress", master.meetingPointAddress);
    }

    @Override
    public void applyRestoreRetains(MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment master, Bundle state) {
        master.parentAddress = (Address)state.getSerializable("SwitchCustomerTypeConfirmModalFragment_parentAddress");
        master.meetingPointAddress = (MeetingPointAddressDto)state.getSerializable("SwitchCustomerTypeConfirmModalFragment_meetingPointAddress");
    }
}
