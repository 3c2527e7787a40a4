package io.element.android.features.preferences.impl.root

/**
 * The default lifetime, in milliseconds, of new messages (null: no timer), as chosen in Settings. The settings row
 * ([AminDefaultTimerItem]) keeps it equal to the saved choice; code that applies the timer reads it here.
 */
object DefaultTimerStore {
    @Volatile
    var defaultLifetimeMs: Long? = null
}
