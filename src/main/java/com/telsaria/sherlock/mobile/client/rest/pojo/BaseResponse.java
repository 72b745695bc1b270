/*
 * Base reply class holding a status and an optional error message.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo;

import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

public class BaseResponse {
    public ResponseStatus status;
    public String errorMessage;
}
