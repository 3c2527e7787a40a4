/*
 * Bundles the call window's close and minimize callbacks with its CallPermissions.
 */
package io.element.android.call.ui

class ElementCallWindowNavigator(
    val onClose: () -> Unit,
    val onMinimize: () -> Unit,
    val permissions: CallPermissions,
)
