package io.element.android.features.lockscreen.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the lock screen feature, handed to the settings and onboarding flows. */
class DefaultLockScreenEntryPoint {
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultLockScreenEntryPoint()
    }
}
