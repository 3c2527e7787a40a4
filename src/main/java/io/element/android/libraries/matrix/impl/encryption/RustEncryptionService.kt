/*
 * Maps the SDK client's key backup and recovery states onto the app's own enums, one value for one
 * value. Each call asks the client afresh, and nothing is kept here.
 */
package io.element.android.libraries.matrix.impl.encryption

import io.element.android.libraries.matrix.api.encryption.BackupState
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.BackupState as SdkBackupState
import org.matrix.rustcomponents.sdk.RecoveryState as SdkRecoveryState

/** The session's end-to-end encryption: key backup and recovery, as the SDK's [client] has them. */
class RustEncryptionService(private val client: Client) {
    /**
     * The `when` has no `else`, so every SDK backup state needs a case here or the build fails.
     */
    fun backupState(): BackupState = when (client.encryption().backupState()) {
        SdkBackupState.UNKNOWN -> BackupState.UNKNOWN
        SdkBackupState.ENABLED -> BackupState.ENABLED
    }

    fun recoveryState(): RecoveryState = when (client.encryption().recoveryState()) {
        SdkRecoveryState.UNKNOWN -> RecoveryState.UNKNOWN
        SdkRecoveryState.ENABLED -> RecoveryState.ENABLED
        SdkRecoveryState.DISABLED -> RecoveryState.DISABLED
        SdkRecoveryState.INCOMPLETE -> RecoveryState.INCOMPLETE
    }
}
