package com.telsaria.china.orm;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.MetaProducer;

/**
 * Database manager that: <ul><li>creates database on the top of ORMLite and Android DB;</li>
 * <li>provides basic API for entities: cascading create, update, delete, query.</li></ul>
 */
public abstract class DbManager {

    protected Application application;
    protected SharedPreferences prefs;
    protected Logger logger;

    private Class<? extends OrmLiteSqliteOpenHelper> helperClazz;

    protected String databaseName;
    protected int databaseVersion;

    public DbManager(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;

        // initHelper below uses application, so injection has to run before it.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);

        initHelper();
    }

    protected void initHelper() {
        // The anonymous subclass forwards schema creation and upgrade to the abstract methods of
        // this manager.
        OrmLiteSqliteOpenHelper helper = new OrmLiteSqliteOpenHelper(
                application, databaseName, null, databaseVersion) {

            @Override
            public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
                DbManager.this.onCreate(db, connectionSource);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                                  int oldVersion, int newVersion) {
                DbManager.this.onUpgrade(db, connectionSource, oldVersion, newVersion);
            }
        };
        // The instance is registered globally, and its generated class is kept. getOpenHelper
        // looks the helper up by that class.
        OpenHelperManager.setHelper(helper);
        helperClazz = helper.getClass();
    }

    public abstract void onCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public OrmLiteSqliteOpenHelper getOpenHelper() {
        // Every DB access goes through this lookup. After dropDatabase it returns the helper built
        // by the new initHelper.
        return (OrmLiteSqliteOpenHelper) OpenHelperManager.getHelper(application, helperClazz);
    }

    /**
     * Gets DAO for given class
     *
     * @param clazz class inherited from BaseEntity
     * @param <D>      DAO class
     * @param <E>      entity class
     * @param <ID>     entity Id class
     * @return DAO
     * @throws SQLException
     */
    public <D extends Dao<E, ID>, E extends BaseEntity<ID>, ID> D getDao(Class<E> clazz) throws SQLException {
        // DAOs are keyed by the producer's entity class when one exists, so queries return that
        // subclass.
        Class metaClass = getMetaEntityClass(clazz);

        return (D) getOpenHelper().getDao(metaClass);
    }

    /**
     * Creates an instance of the entity. If a meta producer is defined for the given class,
     * its entity sub-class is instantiated, the given class otherwise.
     *
     * @param clazz entity class to instantiate.
     * @param <E>   entity class
     * @param <ID>  entity Id class
     * @return new entity instance.
     */
    public <E extends BaseEntity<ID>, ID> E create(Class<E> clazz) {
        try {
            // Needs an accessible no-arg constructor on the resolved class. Any reflection failure
            // is rethrown unchecked.
            Class<? extends E> metaViewer = getMetaEntityClass(clazz);
            return metaViewer.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the entity class provided by the meta producer of the given class if one is defined,
     * the given class otherwise.
     *
     * @param clazz entity class.
     * @param <E>   entity class
     * @return class to be used for the entity.
     */
    protected <E> Class<? extends E> getMetaEntityClass(Class<E> clazz) {
        // Falls back to the given class when no producer is registered for it.
        MetaProducer producer = MetaHelper.appMetaScope().getMetaProducer(clazz);
        Class viewer = producer != null ? producer.getEntityClass() : clazz;

        return viewer;
    }

    public void executeNativeQuery(final String sql, final String... args) {
        getOpenHelper().getReadableDatabase().execSQL(sql, args);
    }

    public Cursor executeRawQuery(final String sql, final String... args) {
        return getOpenHelper().getReadableDatabase().rawQuery(sql, args);
    }

    public <T extends BaseEntity<?>> void createTable(Class<T> viewer) {
        createTable(getOpenHelper().getConnectionSource(), viewer);
    }

    public <T extends BaseEntity<?>> void createTable(final ConnectionSource connectionSource, final Class<T> viewer) {
        try {
            Class<? extends T> metaViewer = getMetaEntityClass(viewer);
            // Fails if the table already exists; createTableIfNotExists does not. Both use the
            // producer's entity class.
            TableUtils.createTable(connectionSource, metaViewer);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public <T extends BaseEntity<?>> void createTableIfNotExists(final Class<T> viewer) {
        try {
            Class<? extends T> metaViewer = getMetaEntityClass(viewer);
            TableUtils.createTableIfNotExists(getOpenHelper().getConnectionSource(), metaViewer);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls some callable in transaction with exception handling.
     *
     * @param callable callable to be processed.
     * @param <R>      returning data.
     * @return returning data.
     */
    public <R> R callInTransactionQuietly(Callable<R> callable) {
        try {
            return callInTransaction(callable);
        } catch (SQLException e) {
            logger.e("exception in callInTransactionQuietly()", e);
        }

        return null;
    }

    /**
     * Calls some callable in transaction.
     *
     * @param callable callable to be processed.
     * @param <R>      returning data.
     * @return returning data.
     * @throws SQLException
     */
    public <R> R callInTransaction(Callable<R> callable) throws SQLException {
        // The callable runs within one ORMLite transaction on the helper's connection source, so a
        // thrown exception rolls back all its writes.
        return TransactionManager.callInTransaction(getOpenHelper().getConnectionSource(), callable);
    }

    /**
     * Does cascade query, passing class and id of entity. It proceeds all fields with annotation {@link Cascade}
     * with {@link Cascade#query()} set to true and resolve each of them recursively.
     *
     * @param clazz return type, class of queried root entity. Usually clazz == entity.getClass()
     * @param id    Id of queried root entity
     * @return root entity
     * @throws SQLException
     */
    public <E extends BaseEntity<ID>, ID> E cascadeQuery(final Class<E> clazz, final ID id) throws SQLException {
        // id must be non-null, since it is logged through toString().
        logger.d("cascade query entity '%s', id='%s'", clazz.getSimpleName(), id.toString());
        long startTime = System.currentTimeMillis();
        // A fresh excludes list per call means nothing is shared between separate cascade queries.
        E entity = doCascadeQuery(clazz, id, new ArrayList<BaseEntity<?>>());
        logger.d("done in %dms", System.currentTimeMillis() - startTime);
        return entity;
    }

    /**
     * Loads one row by id and then resolves its references. Each loaded entity joins excludes
     * before its fields are walked, so a cycle back to it reuses that instance instead of querying
     * again.
     */
    private <E extends BaseEntity<ID>, ID> E doCascadeQuery(
            Class<E> clazz, ID id, List<BaseEntity<?>> excludes) throws SQLException {

        Dao dao = getDao(clazz);
        E entity = (E) dao.queryForId(id);
        if (entity != null) {
            excludes.add(entity);
            doCascadeQuery(entity, excludes);
        }
        return entity;
    }

    /**
     * Walks only public fields, since getFields() returns no others. Single-entity fields are
     * replaced by fully loaded instances. Collection fields are rebuilt as a new ArrayList of
     * resolved entities.
     */
    private <E extends BaseEntity<ID>, ID> void doCascadeQuery(E entity, List<BaseEntity<?>> excludes) {
        for (Field field : entity.getClass().getFields()) {
            try {
                if (BaseEntity.class.isAssignableFrom(field.getType())) {
                    BaseEntity value = (BaseEntity) field.get(entity);
                    if (value != null) {
                        // An entity already loaded in this call is matched by contains(), which
                        // relies on equals. The existing instance is set into the field, so shared
                        // references end up as one object.
                        if (excludes.contains(value)) {
                            value = excludes.get(excludes.indexOf(value));
                        } else {
                            // A reference that has not been loaded yet is followed only when the
                            // field has @Cascade with query() true. Otherwise the field keeps
                            // whatever the DAO put there.
                            if (!field.isAnnotationPresent(Cascade.class) ||
                                    !field.getAnnotation(Cascade.class).query()) {

                                continue;
                            }

                            BaseEntity queried = doCascadeQuery(value.getClass(), value.getId(), excludes);
                            // A referenced row that is missing is treated as a broken foreign key
                            // and aborts the whole query, not left as null.
                            if (queried == null) {
                                throw new IllegalStateException("Entity '" + entity.getClass().getSimpleName() +
                                        "' has FK '" + value.getId() + "' to entity '" +
                                        value.getClass().getSimpleName() + "' that doesn't exist");
                            }
                            value = queried;
                        }

                        field.set(entity, value);
                    }
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    List newList = new ArrayList();
                    Collection list = (Collection) field.get(entity);
                    if (ArrayUtils.isNotEmpty(list)) {
                        for (Object o : list) {
                            // Elements that are not entities are silently dropped from the rebuilt
                            // list.
                            if (o instanceof BaseEntity) {
                                BaseEntity collectionEntity = (BaseEntity) o;

                                // A collection element whose class differs from its producer's
                                // entity class is re-read through that class's DAO. This swaps in
                                // the subclass instance before recursing.
                                Class metaClass = getMetaEntityClass(collectionEntity.getClass());
                                if (metaClass != o.getClass()) {
                                    o = getDao(metaClass).queryForId(collectionEntity.getId());

                                    collectionEntity = (BaseEntity) o;
                                }

                                doCascadeQuery(collectionEntity, excludes);

                                newList.add(o);
                            }
                        }
                    }
                    // Empty, null, or all-non-entity collections are stored as null, never as an
                    // empty list. Callers must null-check.
                    if (newList.size() == 0) {
                        newList = null;
                    }
                    field.set(entity, newList);
                }

            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Does cascade create, passing an entity. It proceeds all fields with annotation {@link Cascade}
     * with {@link Cascade#create()} set to true and resolve each of them recursively.
     *
     * @param entity to create
     */
    public <E extends BaseEntity<ID>, ID> void cascadeCreate(E entity) {
        // Starts with no exclusions; pass a list to skip entities that already exist.
        cascadeCreate(entity, new ArrayList<E>());
    }

    /**
     * Does cascade create, passing an entity and other excluded entities. It proceeds all fields with annotation {@link Cascade}
     * with {@link Cascade#create()} set to true and resolve each of them recursively.
     *
     * @param entity   to create
     * @param excludes list of entities which will not be created
     */
    public <E extends BaseEntity<ID>, ID> void cascadeCreate(final E entity, final List<E> excludes) {
        logger.d("cascade create entity '%s'", entity.getClass().getSimpleName());
        long startTime = System.currentTimeMillis();
        doCascadeCreate(entity, excludes);
        logger.d("done in %dms", System.currentTimeMillis() - startTime);
    }

    /**
     * Order matters. Cascaded single-entity fields are created first so their ids exist before
     * this row's foreign key is written. The entity itself is created next, and only then its
     * collection children, which may reference it. Each created entity joins excludes, so cycles
     * and shared references are inserted once.
     */
    private <E extends BaseEntity<ID>, ID> void doCascadeCreate(E entity, List<E> excludes) {
        try {
            for (Field field : entity.getClass().getFields()) {
                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.isAnnotationPresent(Cascade.class) &&
                        field.getAnnotation(Cascade.class).create()) {

                    BaseEntity value = (BaseEntity) field.get(entity);
                    if (value == null || excludes.contains(value)) continue;

                    doCascadeCreate((E) value, excludes);
                }
            }

            // The DAO must report exactly one inserted row; any other count aborts.
            if (getDao(entity.getClass()).create(entity) != 1) {
                throw new SQLException("Entity has not been created");
            }
            excludes.add(entity);

            for (Field field : entity.getClass().getFields()) {
                // Collection children are created regardless of @Cascade, unlike single-entity
                // fields.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (field.get(entity) == null) continue;

                    Collection value = (Collection) field.get(entity);
                    for (Object o : value) {
                        if (o instanceof BaseEntity) {
                            BaseEntity collectionEntity = (BaseEntity) o;
                            if (excludes.contains(collectionEntity)) continue;

                            doCascadeCreate((E) collectionEntity, excludes);
                        } else {
                            // Stops at the first element that is not an entity, so later entities
                            // in a mixed collection are skipped.
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Does cascade create or update, passing an entity. It proceeds all fields with annotation {@link Cascade}
     * and resolve each of them recursively.
     *
     * @param entity to create or update
     */
    public <E extends BaseEntity<ID>, ID> void cascadeCreateOrUpdate(E entity) {
        cascadeCreateOrUpdate(entity, new ArrayList<E>());
    }

    /**
     * Does cascade create or update, passing an entity and other excluded entities. It proceeds all
     * fields with annotation {@link Cascade} and resolve each of them recursively.
     *
     * @param entity   to create or update
     * @param excludes list of entities which will not be updated
     */
    public <E extends BaseEntity<ID>, ID> void cascadeCreateOrUpdate(final E entity, final List<E> excludes) {
        try {
            logger.d("cascade update entity '%s'", entity.getClass().getSimpleName());
            long startTime = System.currentTimeMillis();
            doCascadeUpdate(entity, excludes);
            logger.d("done in %dms", System.currentTimeMillis() - startTime);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private <E extends BaseEntity<ID>, ID> void doCascadeUpdate(E entity, List<E> excludes) {
        try {
            for (Field field : entity.getClass().getFields()) {
                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.isAnnotationPresent(Cascade.class)) {
                    BaseEntity value = (BaseEntity) field.get(entity);
                    if (value == null || excludes.contains(value)) continue;

                    doCascadeUpdate((E) value, excludes);
                }
            }

            Dao.CreateOrUpdateStatus status = getDao(entity.getClass()).createOrUpdate(entity);
            // createOrUpdate must report either an insert or an update; neither aborts the
            // cascade.
            if (!status.isUpdated() && !status.isCreated()) {
                throw new SQLException("Entity has not been updated and created");
            }
            excludes.add(entity);

            for (Field field : entity.getClass().getFields()) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (field.get(entity) == null) continue;

                    Collection value = (Collection) field.get(entity);
                    for (Object o : value) {
                        if (o instanceof BaseEntity) {
                            BaseEntity collectionEntity = (BaseEntity) o;
                            if (excludes.contains(collectionEntity)) continue;

                            doCascadeUpdate((E) collectionEntity, excludes);
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does cascade delete, passing an entity. It proceeds all fields with annotation {@link Cascade}
     * with {@link Cascade#delete()} set to true and resolve each of them recursively.
     *
     * @param entity to delete
     */
    public <E extends BaseEntity<?>> void cascadeDelete(E entity) {
        cascadeDelete(entity, new ArrayList<BaseEntity<?>>());
    }

    /**
     * Does cascade delete, passing an entity and other excluded entities. It proceeds all fields with annotation {@link Cascade}
     * with {@link Cascade#delete()} set to true and resolve each of them recursively.
     *
     * @param entity   to delete
     * @param excludes list of entities which will not be deleted
     */
    public <E extends BaseEntity<?>> void cascadeDelete(final E entity, final List<BaseEntity<?>> excludes) {
        logger.d("cascade delete entity '%s'", entity.getClass().getSimpleName());
        long startTime = System.currentTimeMillis();
        doCascadeDelete(entity, excludes);
        logger.d("done in %dms", System.currentTimeMillis() - startTime);
    }

    /**
     * The entity row is deleted before its children. Each child then hits excludes when it points
     * back to this entity, which stops the recursion.
     */
    private <E extends BaseEntity<?>> void doCascadeDelete(E entity, List<BaseEntity<?>> excludes) {
        try {
            Dao dao = getDao(entity.getClass());
            // Exactly one row must be deleted, so deleting an entity that is already gone fails.
            if (dao.delete(entity) != 1) {
                throw new SQLException("Entity has not been deleted. " + entity);
            }
            excludes.add(entity);

            for (Field field : entity.getClass().getFields()) {
                // Collection children are always deleted, with no @Cascade check. Single-entity
                // fields are deleted only with @Cascade delete() true.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (field.get(entity) == null) continue;

                    Collection value = (Collection) field.get(entity);
                    for (Object o : value) {
                        if (o instanceof BaseEntity) {
                            BaseEntity collectionEntity = (BaseEntity) o;
                            if (excludes.contains(collectionEntity)) continue;

                            doCascadeDelete(collectionEntity, excludes);
                        }
                    }
                }

                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.isAnnotationPresent(Cascade.class) &&
                        field.getAnnotation(Cascade.class).delete()) {

                    BaseEntity value = (BaseEntity) field.get(entity);
                    if (value == null || excludes.contains(value)) continue;

                    doCascadeDelete(value, excludes);
                }
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * The current helper is closed before the file is deleted. A new helper is then registered,
     * and the database is created again on next access through onCreate.
     */
    public void dropDatabase() {
        OpenHelperManager.getHelper(application, helperClazz).close();
        application.deleteDatabase(getDatabaseName());
        initHelper();
    }

    protected boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
        boolean result = false;

        // PRAGMA does not accept bound arguments, so quotes in the name are escaped
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + String.valueOf(table).replace("'", "''") + "')", null);
        if (cursor.moveToFirst()) {
            do {
                // The comparison is exact and case-sensitive.
                if (column.equals(cursor.getString(1))) {
                    result = true;

                    break;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return result;
    }

    protected boolean checkTableExists(SQLiteDatabase db, String table) {
        // Bound arguments work here because this is an ordinary SELECT on sqlite_master. Only
        // tables count, not views or indexes.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[] {"table", table});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count > 0;
    }
}
