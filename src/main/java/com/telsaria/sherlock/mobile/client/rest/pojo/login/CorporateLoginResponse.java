/*
 * Response body for a corporate login, adding to BaseResponse the mustBeInList flag, the caller's
 * contact and the login fields to show.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class CorporateLoginResponse extends BaseResponse {

    public boolean mustBeInList;
    public Contact caller;
    public List<LoginField> loginFields;
}
