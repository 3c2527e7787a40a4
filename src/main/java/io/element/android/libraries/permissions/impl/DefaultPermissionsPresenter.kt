package io.element.android.libraries.permissions.impl

import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber

/**
 * Asks the user for [permission], and tells whether it is granted; the dependencies come in [dependencies]: the
 * permissions store, the permission checker and the permission actions.
 */
class DefaultPermissionsPresenter(
    private val permission: String,
    private val dependencies: RoomSyncSubscriber,
) {
    interface Factory {
        fun create(permission: String): DefaultPermissionsPresenter

        class Impl(private val delegateFactory: RoomSyncSubscriber) : Factory {
            override fun create(permission: String): DefaultPermissionsPresenter = DefaultPermissionsPresenter(permission, delegateFactory)
        }
    }
}
