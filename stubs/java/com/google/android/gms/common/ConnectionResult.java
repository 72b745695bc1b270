// Stand-in for Google Play services base, which these machines lack; see README.
package com.google.android.gms.common;

/**
 * The outcome of connecting to the (stand-in) Play services.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
