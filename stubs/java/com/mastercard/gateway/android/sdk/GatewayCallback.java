// Stand-in for the Mastercard Gateway Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.mastercard.gateway.android.sdk;

public interface GatewayCallback {
    void onSuccess(GatewayMap response);

    void onError(Throwable throwable);
}
