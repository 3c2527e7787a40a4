package io.element.android.libraries.permissions.impl.localnetwork

/** Tells when the app needs the local network permission (Android 17+) to reach a homeserver on the local network. */
class DefaultLocalNetworkPermissionAdvisor(
    private val localNetworkChecker: Any?,
    private val permissionStateProvider: Any?,
    private val buildVersionSdkIntProvider: Any?,
)
