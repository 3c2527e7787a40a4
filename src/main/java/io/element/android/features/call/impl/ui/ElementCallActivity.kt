package io.element.android.features.call.impl.ui

import androidx.activity.ComponentActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/** The screen of an ongoing call; the app graph fills its fields (`inject`). */
class ElementCallActivity : ComponentActivity() {
    lateinit var activeCallManager: DefaultActiveCallManager
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var buildMeta: BuildMeta
}
