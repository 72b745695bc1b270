/*
 * Checked exception that wraps a card encryption failure together with its cause.
 */
package com.telsaria.sherlock.mobile.client.app.encrypter;

public class EncrypterException extends Exception {

    public EncrypterException(String message, Throwable cause) {
        super(message, cause);
    }
}
