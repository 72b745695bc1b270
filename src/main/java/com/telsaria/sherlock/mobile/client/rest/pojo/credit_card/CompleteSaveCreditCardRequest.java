/*
 * Request carrying string parameters in a map and a pathToHppResult string, with the inherited
 * customer type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.Map;

public class CompleteSaveCreditCardRequest extends CustomerRequest {
    public Map<String, String> params;
    public String pathToHppResult;
}
