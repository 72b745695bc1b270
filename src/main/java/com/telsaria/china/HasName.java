package com.telsaria.china;

import java.io.Serializable;

/**
 * An item that can be listed by its display name, for example in ListDialogFragment.
 */
public interface HasName extends Serializable {

    /**
     * The text the item is listed under.
     */
    String getName();
}
