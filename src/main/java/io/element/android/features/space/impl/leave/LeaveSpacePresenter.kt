package io.element.android.features.space.impl.leave

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService

/**
 * Several presenters merged into one class: [classId] says which one an instance is and
 * [delegate] is its dependency (3: the room list search data source factory, 4: the knock
 * requests service, 5: the recovery key entry, 6: the new-desktop link handler).
 */
class LeaveSpacePresenter(private val classId: Int, private val delegate: Any) {
    /** The recovery key entry (5): the session's encryption service and the recovery key tools. */
    constructor(encryptionService: RustEncryptionService, recoveryKeyTools: Any) : this(5, listOf(encryptionService, recoveryKeyTools))

    interface Factory {
        fun create(): LeaveSpacePresenter

        /** Takes each new [LeaveSpacePresenter] from [delegateFactory]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): LeaveSpacePresenter = delegateFactory.invoke() as LeaveSpacePresenter
        }
    }
}
