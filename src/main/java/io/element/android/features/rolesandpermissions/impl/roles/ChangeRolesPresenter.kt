package io.element.android.features.rolesandpermissions.impl.roles

import dev.zacsweers.metro.Provider

/** Presenter of the change-roles screen. */
class ChangeRolesPresenter(
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(): ChangeRolesPresenter

        /** Hands [delegateFactory] to each new [ChangeRolesPresenter]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): ChangeRolesPresenter = ChangeRolesPresenter(delegateFactory)
        }
    }
}
