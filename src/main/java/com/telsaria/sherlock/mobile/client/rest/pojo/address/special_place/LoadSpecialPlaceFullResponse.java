package com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place;

import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;

import java.util.List;

/**
 * Special places name their type's id in parentId, meeting points their place's addressId.
 */
public class LoadSpecialPlaceFullResponse extends LoadAddressHierarchyResponse {
    /**
     * The types that special places point to through parentId; addresses holds both the places and
     * their meeting points.
     */
    public List<SpecialPlaceType> types;
}
