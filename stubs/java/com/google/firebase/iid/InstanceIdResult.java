// Stand-in for Firebase Instance ID, an outside service the registry does not serve; see README.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
