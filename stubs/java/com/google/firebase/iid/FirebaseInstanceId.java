// Stand-in for Firebase Instance ID, an outside service the registry does not serve; see README.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Instance ID without a server: the token is made on this device, at random, once per process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String current = token();
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        source.setResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return current;
            }
        });
        return source.getTask();
    }

    /**
     * Unlike the real token, this one is not stored, so each new process gets another.
     */
    private synchronized String token() {
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return token;
    }
}
