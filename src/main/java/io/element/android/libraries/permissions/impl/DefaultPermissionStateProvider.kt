package io.element.android.libraries.permissions.impl

import android.content.Context

/** Tells whether the app holds a permission, and whether the user was asked for it or denied it ([permissionsStore]). */
class DefaultPermissionStateProvider(
    private val context: Context,
    private val permissionsStore: DefaultPermissionsStore,
)
