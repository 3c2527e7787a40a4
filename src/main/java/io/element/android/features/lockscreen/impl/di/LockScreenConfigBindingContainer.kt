package io.element.android.features.lockscreen.impl.di

import dev.zacsweers.metro.internal.Factory

/** Provides the one [LockScreenConfig] the lock screen store, biometric manager and service share. */
object LockScreenConfigBindingContainer {
    object ProvidesLockScreenConfigMetroFactory : Factory<LockScreenConfig> {
        private val config = LockScreenConfig()

        override fun invoke(): LockScreenConfig = config
    }
}

/**
 * How the lock screen behaves: the app locks again when it has been in the background for longer
 * than [gracePeriodMillis].
 */
class LockScreenConfig(val gracePeriodMillis: Long = 0L)
