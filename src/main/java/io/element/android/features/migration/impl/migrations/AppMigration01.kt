package io.element.android.features.migration.impl.migrations

import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover

/** Removes the log files written by earlier versions; a fresh install has none. */
class AppMigration01(private val logFilesRemover: DefaultLogFilesRemover) : AppMigration {
    override val order: Int = 1

    override suspend fun migrate(isFreshInstall: Boolean) {
        if (!isFreshInstall) logFilesRemover.perform()
    }
}
