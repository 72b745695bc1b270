package com.telsaria.china.ui.fragments.list;

import com.telsaria.china.actions.Action;

import java.util.List;

/**
 * Loads the items a CollectionFragment lists. When a load-after item is set, only the items that
 * come after it are wanted (a dynamic collection refreshing what it already has); without one,
 * the whole collection.
 */
public abstract class LoadCollectionAction<T> extends Action<List<T>> {

    /**
     * Stays set after a load; before reusing the action for a full load, set it back to null.
     */
    protected T loadAfterItem;

    public T getLoadAfterItem() {
        return loadAfterItem;
    }

    public void setLoadAfterItem(T loadAfterItem) {
        this.loadAfterItem = loadAfterItem;
    }
}
