package io.element.android.features.migration.impl.migrations

/** One start-up data migration; [order] is the store version it brings the data to. */
interface AppMigration {
    val order: Int

    /** Runs the migration; on a fresh install there is no old data to migrate. */
    suspend fun migrate(isFreshInstall: Boolean)
}
