package io.element.android.features.migration.impl.migrations

import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover

/**
 * Several start-up migrations merged into one class; [classId] says which one an instance is and
 * its order is 3 + classId. 0: runs [AppMigration01] again; 1: holds the application context;
 * 2: removes the log files again; 3: holds the announcement service. Only 0 and 2 have old data
 * to change, and a fresh install has none.
 */
class AppMigration03(private val classId: Int, private val delegate: Any) : AppMigration {
    override val order: Int = 3 + classId

    override suspend fun migrate(isFreshInstall: Boolean) {
        when (classId) {
            0 -> (delegate as AppMigration01).migrate(isFreshInstall)
            2 -> if (!isFreshInstall) (delegate as DefaultLogFilesRemover).perform()
        }
    }
}
