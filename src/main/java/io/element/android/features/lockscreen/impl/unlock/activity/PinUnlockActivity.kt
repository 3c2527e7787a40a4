package io.element.android.features.lockscreen.impl.unlock.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.PinUnlockView
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/**
 * Unlocks the app outside the app's own screens: the pattern screen, closed once the unlock
 * pattern (or the duress pattern) was drawn. The app graph injects the fields before onCreate.
 */
class PinUnlockActivity : ComponentActivity() {
    lateinit var presenterFactory: PinUnlockPresenter.Factory.Impl
    lateinit var lockScreenService: DefaultLockScreenService
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var featureFlagService: DefaultFeatureFlagService
    lateinit var enterpriseService: DefaultEnterpriseService
    lateinit var buildMeta: BuildMeta

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val presenter = remember { presenterFactory.create(false) }
            PinUnlockView(state = presenter.present(), isInAppUnlock = false, onUnlocked = ::finish)
        }
    }
}
