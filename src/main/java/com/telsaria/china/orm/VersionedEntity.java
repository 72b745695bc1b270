package com.telsaria.china.orm;

/**
 * An entity whose server-side version is stored with it, so a stale copy can be told apart.
 */
public interface VersionedEntity {

    int getVersion();
}
