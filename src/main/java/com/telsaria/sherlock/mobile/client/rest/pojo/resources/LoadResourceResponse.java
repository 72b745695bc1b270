/*
 * Response holding a file and a map of header names to values.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.resources;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.io.File;
import java.util.Map;

public class LoadResourceResponse extends BaseResponse {
    public File file;
    public Map<String, String> headers;
}
