package io.element.android.features.location.impl.common.permissions

import dz.nextbit.amin.merged.Path

/** Asks for the location permissions that a location screen needs; its factory holds the stateless [delegateFactory]. */
class DefaultPermissionsPresenter(private val permissions: List<String>) {
    interface Factory {
        fun create(permissions: List<String>): DefaultPermissionsPresenter

        class Impl(private val delegateFactory: Path.Companion) : Factory {
            override fun create(permissions: List<String>): DefaultPermissionsPresenter = DefaultPermissionsPresenter(permissions)
        }
    }
}
