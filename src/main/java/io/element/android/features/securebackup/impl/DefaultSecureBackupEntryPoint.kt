package io.element.android.features.securebackup.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the chat backup feature, handed to the logged-in and verification flows. */
class DefaultSecureBackupEntryPoint {
    /** Ids 0 and 1 both build the entry point; the backup flow node gets its own. */
    class MetroFactory(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = DefaultSecureBackupEntryPoint()
    }
}
