// Stand-in for Google's transport-runtime (datatransport): the served 3.3.0 has no dagger.internal.Provider; only what the project calls.
package com.google.android.datatransport.runtime.dagger.internal;

public interface Provider<T> {
    T get();
}
