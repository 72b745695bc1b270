/*
 * Gives RemoveFavoriteAddressConfirmModalFragment its logger and carries its favouriteAddress
 * through the saved-state Bundle. applySaveRetains writes the address as a Serializable under a
 * key made of the class and field name. applyRestoreRetains reads it back under that same key.
 * Both methods must keep the key identical, and a Bundle without the entry restores null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger and keeps the address to remove across recreation.
 */
public class RemoveFavoriteAddressConfirmModalFragment_Metacode implements Metacode<RemoveFavoriteAddressConfirmModalFragment>, LogMetacode<RemoveFavoriteAddressConfirmModalFragment>, RetainMetacode<RemoveFavoriteAddressConfirmModalFragment> {

    @Override
    public Class<RemoveFavoriteAddressConfirmModalFragment> getMasterClass() {
        return RemoveFavoriteAddressConfirmModalFragment.class;
    }

    @Override
    public void applyLogger(RemoveFavoriteAddressConfirmModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("RemoveFavoriteAddressConfirmModalFragment");
    }

    @Override
    public void applySaveRetains(RemoveFavoriteAddressConfirmModalFragment master, Bundle bundle) {
        // putSerializable accepts the value because FavouriteAddress is Serializable; the key must
        // match the one read in applyRestoreRetains.
        bundle.putSerializable("RemoveFavoriteAddressConfirmModalFragment_favouriteAddress", master.favouriteAddress);
    }

    @Override
    public void applyRestoreRetains(RemoveFavoriteAddressConfirmModalFragment master, Bundle bundle) {
        master.favouriteAddress = (FavouriteAddress) bundle.getSerializable("RemoveFavoriteAddressConfirmModalFragment_favouriteAddress");
    }
}
