package io.element.android.features.rolesandpermissions.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the roles and permissions flow. */
class DefaultRolesAndPermissionsEntryPoint {
    /** Builds a new [DefaultRolesAndPermissionsEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultRolesAndPermissionsEntryPoint()
    }
}
