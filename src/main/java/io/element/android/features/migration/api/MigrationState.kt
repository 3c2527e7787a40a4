package io.element.android.features.migration.api

import io.element.android.libraries.architecture.AsyncData

/** The start-up data migrations: not started, running, done, or failed with the error. */
data class MigrationState(
    val migrationAction: AsyncData<Unit>,
)
