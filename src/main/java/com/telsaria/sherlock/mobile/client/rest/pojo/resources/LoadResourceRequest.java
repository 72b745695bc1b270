/*
 * Request body naming one resource by a string.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.resources;

public class LoadResourceRequest {
    public String name;
}
