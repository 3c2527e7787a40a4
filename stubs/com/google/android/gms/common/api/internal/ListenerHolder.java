// Stand-in for Google Play services (play-services-base), which is not on the class path: only what the project calls.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    /** Delivers one event to a listener. */
    public interface Notifier<L> {
        void notifyListener(L listener);
    }
}
