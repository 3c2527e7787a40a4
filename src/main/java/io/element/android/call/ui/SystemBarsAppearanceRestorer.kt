package io.element.android.call.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

/** The end of the call screen's system bars effect: the bars get back the appearance they had before it. */
class SystemBarsAppearanceRestorer(
    private val compat: WindowInsetsControllerCompat,
    private val lightStatusBars: Boolean,
    private val lightNavigationBars: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        compat.isAppearanceLightStatusBars = lightStatusBars
        compat.isAppearanceLightNavigationBars = lightNavigationBars
    }
}
