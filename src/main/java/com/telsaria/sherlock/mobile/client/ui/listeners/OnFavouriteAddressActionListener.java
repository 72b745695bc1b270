/*
 * Callbacks for adding or removing a recent address as a favourite, and for reporting a favourite
 * once it has been created.
 */
package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;

public interface OnFavouriteAddressActionListener {

    void onAddFavouriteAddress(RecentAddress address);

    void onRemoveFavouriteAddress(RecentAddress address);

    void onFavouriteCreated(FavouriteAddress favouriteAddress);
}
