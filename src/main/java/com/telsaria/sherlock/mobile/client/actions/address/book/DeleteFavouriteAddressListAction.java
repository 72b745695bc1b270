/*
 * Clears locally stored favourite addresses for a set of customer types without contacting the
 * server. execute logs the types. Then, inside one callInTransaction call, it queries every
 * FavouriteAddress whose CUSTOMER_TYPE is in the list and cascade-deletes each one.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.j256.ormlite.dao.Dao;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Removes the stored favourite addresses of the given customer types.
 */
public class DeleteFavouriteAddressListAction extends Action<Void> {

    @Log("DeleteFavouriteAddressListAction")
    protected Logger logger;
    @Inject
    protected DbManager dbManager;

    /**
     * Matched with an SQL IN on CUSTOMER_TYPE, so a repeated type changes nothing.
     */
    private List<CustomerType> customerTypes;

    public DeleteFavouriteAddressListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected Void execute() {
        logger.d("deleting favourite addresses of %s", customerTypes);
        try {
            // The query and all deletes are grouped in a single callInTransaction call.
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Dao<FavouriteAddress, ?> addressDao = dbManager.getDao(FavouriteAddress.class);
                    List<FavouriteAddress> addresses = addressDao.queryBuilder().where()
                            .in("CUSTOMER_TYPE", customerTypes)
                            .query();
                    for (FavouriteAddress address : addresses) {
                        // Rows are deleted one at a time through the DbManager, not by a bulk
                        // delete on the DAO.
                        dbManager.cascadeDelete(address);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            // SQL errors from the transaction are rethrown unchecked; on success execute returns
            // null.
            throw new RuntimeException(e);
        }
        return null;
    }
}
