package com.telsaria.china.actions.address;

import java.io.Serializable;

/**
 * A search result that can be shown by its address line.
 */
public interface HasAddress extends Serializable {

    /**
     * The address line shown for this result.
     */
    String getAddress();
}
