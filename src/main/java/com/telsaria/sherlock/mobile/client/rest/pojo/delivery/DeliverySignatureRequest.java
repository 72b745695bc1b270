/*
 * Plain request body that holds one signature id and extends nothing.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.delivery;

import java.util.UUID;

public class DeliverySignatureRequest {
    public UUID signatureId;
}
