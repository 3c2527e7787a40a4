package io.element.android.features.securebackup.impl.setup

import okhttp3.Dispatcher

/** Presents the recovery key set-up; its factory holds the providers of its dependencies. */
class SecureBackupSetupPresenter {
    interface Factory {
        class Impl(private val delegateFactory: Dispatcher) : Factory
    }
}
