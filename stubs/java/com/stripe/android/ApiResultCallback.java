// Stand-in for the Stripe Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
