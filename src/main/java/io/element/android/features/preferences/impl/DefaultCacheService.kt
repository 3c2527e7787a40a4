package io.element.android.features.preferences.impl

import dev.zacsweers.metro.internal.Factory

/** The cache service of the settings. */
class DefaultCacheService {
    /** Shared factory: [classId] 0 builds the cache service, 1 the settings entry point. */
    class MetroFactory(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> DefaultCacheService()
            else -> DefaultPreferencesEntryPoint()
        }
    }
}
