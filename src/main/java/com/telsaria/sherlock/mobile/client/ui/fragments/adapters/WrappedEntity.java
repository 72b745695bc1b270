package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

/**
 * A list item together with the lower-case text it is filtered by. Two wrappers are equal when
 * their entities are, whatever their filter text.
 */
public class WrappedEntity<T> {

    public final T entity;
    public final String dataToFilter;

    public WrappedEntity(T entity, String dataToFilter) {
        this.entity = entity;
        this.dataToFilter = dataToFilter;
    }

    /**
     * The filter text takes no part: wrappers of equal entities are equal even when their texts
     * differ. Wrappers of any element type compare by entity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WrappedEntity)) {
            return false;
        }
        Object other = ((WrappedEntity<?>) o).entity;
        return entity == null ? other == null : entity.equals(other);
    }

    @Override
    public int hashCode() {
        // Must derive from entity alone to agree with equals. A null entity hashes to 0 and equals
        // only another wrapper of a null entity.
        return entity == null ? 0 : entity.hashCode();
    }
}
