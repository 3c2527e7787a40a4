package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.internal.Factory

/** The version of the Matrix SDK the app runs on. */
class RustSdkMetadata {
    /** The SDK build's source revision. */
    val sdkGitSha: String = "stand-in"

    /** Factory of the two SDK bindings that need nothing: 0 the metadata, 1 the client builder provider. */
    class MetroFactory(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = if (classId == 0) RustSdkMetadata() else RustClientBuilderProvider()
    }
}
