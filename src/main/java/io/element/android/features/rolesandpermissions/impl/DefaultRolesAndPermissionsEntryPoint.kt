package io.element.android.features.rolesandpermissions.impl

/** Entry point of the roles and permissions flow. */
class DefaultRolesAndPermissionsEntryPoint
