/*
 * Writes customerType of a BaseModalFragment into a Bundle and reads it back, so the value
 * outlives the fragment's recreation. Both methods must use the same key and the Serializable
 * form.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

/**
 * Saves and restores the customer type of BaseModalFragment.
 */
public class BaseModalFragment_Metacode implements Metacode<BaseModalFragment>, RetainMetacode<BaseModalFragment> {
    @Override
    public Class<BaseModalFragment> getMasterClass() {
        return BaseModalFragment.class;
    }

    @Override
    public void applySaveRetains(BaseModalFragment master, Bundle savedInstanceState) {
        savedInstanceState.putSerializable("BaseModalFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(BaseModalFragment master, Bundle savedInstanceState) {
        // If no entry exists under the key, or a null was saved, getSerializable returns null and
        // the field becomes null.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("BaseModalFragment_customerType");
    }
}
