/*
 * The customer types are sent through the subclass's load. Only when the reply's status is OK are
 * the stored rows swapped inside one transaction call: every stored entity of those types is
 * cascade-deleted, then each entity in the reply gets an id and is cascade-created. The response
 * is returned in every case, whether or not the store changed.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored entities of the given customer types with the server copy. A subclass makes
 * the server call and names the entity type and the response's list of entities.
 */
public abstract class LoadAvailableCustomerEntitiesAction<R extends BaseResponse, E extends BaseCustomerEntity> extends ClientRestAction<R> {

    /**
     * Entity type whose stored rows are cleared and refilled. It is fixed by the subclass.
     */
    private final Class<E> entityClass;

    private List<CustomerType> customerTypes;

    protected LoadAvailableCustomerEntitiesAction(Class<E> entityClass, List<CustomerType> customerTypes) {
        this.entityClass = entityClass;
        this.customerTypes = customerTypes;
    }

    /**
     * Called only after an OK reply, so an injected manager must be in place by then.
     */
    protected abstract DbManager getDbManager();

    protected abstract R load(ClientRestManager rest, CustomerDataRequest request) throws RestError;

    protected abstract List<E> getEntities(R response);

    @Override
    protected R execute(ClientRestManager rest) throws RestError {
        // A null or empty type list throws IllegalStateException before any request is sent.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;

        final R response = load(rest, request);
        // A null reply or any status other than OK leaves the stored rows untouched.
        if (response != null && response.status == ResponseStatus.OK) {
            final DbManager dbManager = getDbManager();
            try {
                // Deleting and inserting run in one transaction call. A SQLException from it is
                // rethrown unchecked below.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The delete covers every requested type, even one with no entities in the
                        // reply, so an OK reply with an empty list leaves those types with nothing
                        // stored.
                        for (E stored : dbManager.getDao(entityClass)
                                .queryBuilder()
                                .where()
                                .in(BaseCustomerEntity.CUSTOMER_TYPE_COLUMN, customerTypes)
                                .query()) {
                            dbManager.cascadeDelete(stored);
                        }
                        List<E> entities = getEntities(response);
                        if (ArrayUtils.isNotEmpty(entities)) {
                            for (E item : entities) {
                                // A single requested type is the one the server answered for.
                                if (item.customerType == null && customerTypes.size() == 1) {
                                    // With one requested type T, an untyped entity is stored under
                                    // T. With two or more requested types it stays untyped, and
                                    // the IN delete on the next load will not match its null
                                    // column.
                                    item.customerType = customerTypes.get(0);
                                }
                                // Each entity gets its id from genarateId before the cascade
                                // create.
                                item.genarateId();
                                dbManager.cascadeCreate(item);
                            }
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Callers read the server data from this response, not from the database.
        return response;
    }
}
