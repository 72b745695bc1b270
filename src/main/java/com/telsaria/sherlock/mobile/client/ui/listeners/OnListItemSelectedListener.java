package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.log.Log;

/**
 * Receives the clicks on a list's items, and on its header and footer rows.
 */
public class OnListItemSelectedListener<T> {

    @Log
    protected Logger logger;

    public OnListItemSelectedListener() {
        // Sets up the logger before any callback can use it. The default callbacks only log.
        MetaHelper.createLoggers(this);
    }

    public void onItemSelected(T item) {
        logger.d("Item selected");
    }

    public void onHeaderSelected() {
        logger.d("Header selected");
    }

    public void onFooterSelected() {
        logger.d("Footer selected");
    }
}
