/*
 * Gathers the app-wide services that a bug report draws on, all injected through the constructor.
 * It also exposes the folder where logs are kept, which DefaultLogFilesRemover reads to clear it.
 */
package io.element.android.features.rageshake.impl.reporter

import android.content.Context
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.io.File

/** Sends bug reports with the app's logs; the logs are kept under files/logs. */
class DefaultBugReporter(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val screenshotHolder: DefaultScreenshotHolder,
    private val crashDataStore: PreferencesCrashDataStore,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val okHttpClient: OkHttpClient,
    private val userAgentProvider: DefaultUserAgentProvider,
    private val sessionStore: DatabaseSessionStore,
    private val buildMeta: BuildMeta,
    private val bugReporterUrlProvider: DefaultBugReporterUrlProvider,
    private val sdkMetadata: RustSdkMetadata,
    private val matrixSessionCache: MatrixSessionCache,
) {
    /**
     * Builds the path anew on each call, under the app's private files directory. The File is only
     * a path: nothing here creates the folder, so it may not exist. For example, with filesDir at
     * <filesDir> this gives <filesDir>/logs.
     */
    fun logDirectory(): File = File(context.filesDir, "logs")
}
