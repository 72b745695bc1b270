package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

/**
 * An adapter that can narrow its items to those matching a text.
 */
public interface FilterAdapter {

    /**
     * Called with the text to match the items against.
     */
    void filter(String text);
}
