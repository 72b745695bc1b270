/*
 * Request body with one phone string; the registration request extends it.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.registration;

public class PhoneRequest {
    public String phone;
}
