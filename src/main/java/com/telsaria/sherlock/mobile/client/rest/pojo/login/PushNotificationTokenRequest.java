/*
 * Customer request that adds a single token string to the inherited fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class PushNotificationTokenRequest extends CustomerRequest {
    public String token;
}
