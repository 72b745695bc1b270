/*
 * Phone response that declares no fields of its own.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.registration;

public class RegistrationResponse extends PhoneResponse {
}
