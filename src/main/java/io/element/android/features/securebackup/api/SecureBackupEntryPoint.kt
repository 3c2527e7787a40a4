package io.element.android.features.securebackup.api

import java.io.Serializable

/** Entry point of the chat backup feature. */
interface SecureBackupEntryPoint {
    /** The screen of the backup flow that opens first. */
    sealed interface InitialTarget : Serializable {
        /** The backup's root screen, with its state. */
        data object Root : InitialTarget
    }
}
