// Stand-in for Google Play services tasks (the play-services-tasks API), which these machines lack; see README.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
