// Stand-in for Google Play services base, which these machines lack; see README.
package com.google.android.gms.common.api;

/**
 * Names an API that a {@link GoogleApiClient} is built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
