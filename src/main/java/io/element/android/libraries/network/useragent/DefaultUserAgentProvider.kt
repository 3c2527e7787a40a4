package io.element.android.libraries.network.useragent

import android.os.Build
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata

/** The User-Agent the app sends: its name and version, the device and the SDK's version. */
class DefaultUserAgentProvider(
    private val buildMeta: BuildMeta,
    private val sdkMeta: RustSdkMetadata,
) {
    private val userAgent by lazy {
        "${buildMeta.applicationName}/${buildMeta.versionName} (${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE}) " +
            "SDK ${sdkMeta.sdkGitSha}"
    }

    fun provide(): String = userAgent
}
