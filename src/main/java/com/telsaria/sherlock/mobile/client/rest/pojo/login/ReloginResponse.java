/*
 * Response with no fields of its own beyond the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class ReloginResponse extends BaseResponse {
}
