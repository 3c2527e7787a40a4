/*
 * Hook whose single method is called with an Activity during app startup.
 */
package io.element.android.features.enterprise.api;

import android.app.Activity;

import kotlin.Unit;

public interface AppStartupHook {
    Unit onAppStartup(Activity activity);
}
