package io.element.android.libraries.core.meta

/** The kind of build the app was made as; a release build hides the developer options. */
enum class BuildType {
    RELEASE,
    DEBUG,
}
