// Stand-in for Google's transport-runtime (datatransport), which is not on the class path: only what the project calls.
package com.google.android.datatransport.runtime.dagger.internal;

public interface Provider<T> {
    T get();
}
