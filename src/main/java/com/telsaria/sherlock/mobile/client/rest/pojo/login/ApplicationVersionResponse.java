/*
 * Response that adds an application link string to the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class ApplicationVersionResponse extends BaseResponse {
    public String applicationLink;
}
