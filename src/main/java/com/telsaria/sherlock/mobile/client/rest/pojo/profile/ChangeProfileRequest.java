/*
 * Request body holding a name and an email string.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

public class ChangeProfileRequest {
    public String name;
    public String email;
}
