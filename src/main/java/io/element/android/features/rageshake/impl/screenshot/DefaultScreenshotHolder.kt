package io.element.android.features.rageshake.impl.screenshot

import android.content.Context
import java.io.File

/** The screenshot taken for a bug report, kept as a file in the app's cache. */
class DefaultScreenshotHolder(private val context: Context) {
    val file: File get() = File(context.cacheDir, "screenshot.png")

    fun reset() {
        file.delete()
    }
}
