// Stand-in for Google Play services (play-services-tasks), which is not on the class path: only what the project calls.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
