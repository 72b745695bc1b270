/*
 * Request body holding one phone string; it extends nothing.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

public class ChangePhoneRequest {
    public String phone;
}
