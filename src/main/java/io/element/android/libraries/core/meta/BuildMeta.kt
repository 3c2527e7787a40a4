package io.element.android.libraries.core.meta

/** What the app knows about its own build: its kind, its name and version, and whether it is an enterprise build. */
data class BuildMeta(
    val buildType: BuildType,
    val isEnterpriseBuild: Boolean,
    val applicationName: String,
    val versionName: String,
)
