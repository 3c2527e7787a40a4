/*
 * Clears the logs folder that the bug reporter names.
 */
package io.element.android.features.rageshake.impl.logs

import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter

/** Deletes the app's log files. */
class DefaultLogFilesRemover(private val bugReporter: DefaultBugReporter) {
    fun perform() {
        // listFiles gives null when the folder is missing, so nothing is deleted then.
        bugReporter.logDirectory().listFiles()?.forEach { it.delete() }
    }
}
