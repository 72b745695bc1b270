package com.telsaria.china.orm;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Gives the stored copy of a versioned entity only while it is as new as the version the server
 * reports, so callers know when to load the entity again.
 */
public class VersionedEntityProvider<E extends BaseEntity<ID> & VersionedEntity, ID> {

    protected DbManager dbManager;
    protected Logger logger;

    private final Class<E> entityClass;

    public VersionedEntityProvider(Class<E> entityClass) {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        this.entityClass = entityClass;
    }

    /**
     * The stored entity with all cascaded references, or null when it is missing or older than
     * the given version.
     */
    public E get(ID id, int version) throws SQLException {
        E entity = dbManager.cascadeQuery(entityClass, id);
        if (entity == null) {
            logger.d("%s '%s' is not stored", entityClass.getSimpleName(), id);
            return null;
        }
        if (entity.getVersion() < version) {
            logger.d("%s '%s' is outdated: version %d, actual %d", entityClass.getSimpleName(), id,
                    entity.getVersion(), version);
            return null;
        }
        return entity;
    }

    /**
     * Stored version of the entity, or -1 when it is not stored.
     */
    public int getStoredVersion(ID id) throws SQLException {
        Dao<E, ID> dao = dbManager.getDao(entityClass);
        E entity = dao.queryForId(id);
        return entity != null ? entity.getVersion() : -1;
    }
}
