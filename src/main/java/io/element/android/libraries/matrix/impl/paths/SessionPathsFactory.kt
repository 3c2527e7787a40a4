package io.element.android.libraries.matrix.impl.paths

import java.io.File

/** Where a session keeps its files: one folder per session under [baseDirectory], and its cache under [cacheDirectory]. */
class SessionPathsFactory(
    private val baseDirectory: File,
    private val cacheDirectory: File,
)
