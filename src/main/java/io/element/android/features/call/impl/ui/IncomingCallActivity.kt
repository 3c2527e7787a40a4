/*
 * Declares the ringing screen's dependencies as lateinit fields and has no behaviour of its own.
 * Each field must be assigned before it is first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package io.element.android.features.call.impl.ui

import androidx.activity.ComponentActivity
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope

/** The full-screen ringing screen of an incoming call; the app graph fills its fields (`inject`). */
class IncomingCallActivity : ComponentActivity() {
    lateinit var elementCallEntryPoint: DefaultElementCallEntryPoint
    /**
     * The same manager that rings for the call, shows its notification and ends it.
     */
    lateinit var activeCallManager: DefaultActiveCallManager
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var featureFlagService: DefaultFeatureFlagService
    lateinit var enterpriseService: DefaultEnterpriseService
    /**
     * Gives the app name and version, which ElementCallActivity appends to the web call's user
     * agent.
     */
    lateinit var buildMeta: BuildMeta
    lateinit var appCoroutineScope: CoroutineScope
}
