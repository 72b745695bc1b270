/*
 * Deletes one favourite address. execute sends its addressId and the customer type to
 * AddressBookRestService. Only when the reply status is OK does it remove the local copy for that
 * id and type, through LoadAllFavouriteAddressListAction.deleteFavouriteAddress. The reply is
 * returned in every case.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.FavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Removes a favourite address on the server and its stored copy.
 */
public class DeleteFavouriteAddressAction extends ClientRestAction<BaseResponse> {

    @Inject
    protected DbManager dbManager;

    private FavouriteAddress favouriteAddress;
    /**
     * Used both in the request and, with the address id, in the local delete.
     */
    private CustomerType customerType;

    public DeleteFavouriteAddressAction(FavouriteAddress favouriteAddress, CustomerType customerType) {
        this.favouriteAddress = favouriteAddress;
        this.customerType = customerType;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        FavouriteAddressRequest request = new FavouriteAddressRequest();
        request.customerType = customerType;
        request.addressId = favouriteAddress.addressId;

        BaseResponse response = rest.getService(AddressBookRestService.class).deleteFavouriteAddress(request);
        // A null reply or any status other than OK leaves the stored favourite in place.
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                LoadAllFavouriteAddressListAction.deleteFavouriteAddress(dbManager, favouriteAddress.addressId,
                        customerType);
            } catch (SQLException e) {
                // A database failure is rethrown unchecked after the server delete has already
                // succeeded.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
