package io.element.android.libraries.push.impl.battery

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

/** What the battery-optimisation check does on pause or dispose: nothing, as it only reads the state on resume. */
class BatteryOptimizationPauseOrDispose : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() = Unit
}
