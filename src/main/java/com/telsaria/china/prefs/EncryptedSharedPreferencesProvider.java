package com.telsaria.china.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telsaria.china.app.C;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the preferences for secrets (tokens, passwords, profile data). Their values are encrypted
 * with a key derived from this installation's random id, kept in the plain preferences.
 */
public class EncryptedSharedPreferencesProvider {

    public static final String PREFS_NAME = "encrypted_prefs";

    protected SharedPreferences prefs;
    protected Application application;
    protected Logger logger;

    private volatile SharedPreferences encryptedPrefs;

    public EncryptedSharedPreferencesProvider() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    public SharedPreferences getPrefs() {
        if (encryptedPrefs == null) {
            synchronized (this) {
                if (encryptedPrefs == null) {
                    encryptedPrefs = new EncryptedSharedPreferences(
                            application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), createKey());
                }
            }
        }
        return encryptedPrefs;
    }

    private SecretKey createKey() {
        String randomId = prefs.getString(C.prefs.RANDOM_ID, null);
        if (randomId == null) {
            logger.i("no random id yet, generating one");
            randomId = UUID.randomUUID().toString();
            prefs.edit().putString(C.prefs.RANDOM_ID, randomId).commit();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((randomId + ':' + application.getPackageName()).getBytes(Charset.forName("UTF-8")));
            return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
