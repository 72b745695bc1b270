package com.telsaria.china.orm;

import java.io.Serializable;

/**
 * An ORMLite entity identified by its id. Two entities are equal when they are of the same class
 * and have the same non-null id; DbManager's cascade operations rely on this.
 */
public abstract class BaseEntity<ID> implements Serializable {

    public abstract ID getId();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ID id = getId();
        // An entity whose id is still null, such as one not yet created, equals only itself.
        return id != null && id.equals(((BaseEntity<?>) o).getId());
    }

    @Override
    public int hashCode() {
        ID id = getId();
        // The identity hash keeps hashCode consistent with equals while the id is null. The hash
        // changes once an id is set, so an unsaved entity held in a hash set or map is lost after
        // creation.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getId() + '}';
    }
}
