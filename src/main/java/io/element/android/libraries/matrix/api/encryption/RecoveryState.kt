package io.element.android.libraries.matrix.api.encryption

/** Whether the session's keys can be recovered on a new sign-in; the first two are not known yet. */
enum class RecoveryState { UNKNOWN, WAITING_FOR_SYNC, DISABLED, INCOMPLETE, ENABLED }

/** Whether the session's keys are backed up on the homeserver. */
enum class BackupState { UNKNOWN, ENABLED }
