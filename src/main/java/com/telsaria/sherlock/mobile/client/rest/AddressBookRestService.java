/*
 * Declares synchronous Retrofit calls that read a customer's recent, available and favourite
 * addresses and that create, edit, replace or delete favourites. Each call is a POST that sends
 * its request object as the body and converts the answer into the declared response type. Failures
 * come back as RestNetworkError or RestServerError. Each path is appended to the endpoint of the
 * adapter that builds the service.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadRecentAddressListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadRecentAddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.FavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadFavouriteAddressListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadFavouriteAddressListResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface AddressBookRestService {
    /**
     * Recent addresses have a request type of their own, while the available list below needs only
     * the shared CustomerDataRequest.
     */
    @POST("/address/recent/load")
    LoadRecentAddressListResponse loadRecentAddresses(@Body LoadRecentAddressListRequest request) throws RestNetworkError, RestServerError;

    /**
     * The addresses a customer whose bookings are restricted may use.
     */
    @POST("/address/available/load")
    LoadAvailableAddressListResponse loadAvailableAddresses(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/favourite/load")
    LoadFavouriteAddressListResponse loadFavouriteAddresses(@Body LoadFavouriteAddressListRequest request) throws RestNetworkError, RestServerError;

    /**
     * Create, edit, replace and delete all send the same FavouriteAddressRequest, so only the path
     * tells the server which change to make.
     */
    @POST("/address/favourite/create")
    CreateFavouriteAddressResponse createFavouriteAddress(@Body FavouriteAddressRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/favourite/edit")
    EditFavouriteAddressResponse editFavouriteAddress(@Body FavouriteAddressRequest request) throws RestNetworkError, RestServerError;

    /**
     * Moves the favourite named by addressId to the request's address, under the given name and
     * note.
     */
    @POST("/address/favourite/replace")
    CreateFavouriteAddressResponse replaceFavouriteAddress(@Body FavouriteAddressRequest request) throws RestNetworkError, RestServerError;

    /**
     * Deleting a favourite returns only a BaseResponse rather than an address response, so the
     * caller gets no address data back.
     */
    @POST("/address/favourite/delete")
    BaseResponse deleteFavouriteAddress(@Body FavouriteAddressRequest request) throws RestNetworkError, RestServerError;
}
