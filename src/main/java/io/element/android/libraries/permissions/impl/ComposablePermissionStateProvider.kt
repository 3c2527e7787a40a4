package io.element.android.libraries.permissions.impl

/** Gives the screens the state of a runtime permission, and the way to ask the system for it. */
class ComposablePermissionStateProvider
