package io.element.android.x.di

import androidx.lifecycle.WeakReference
import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.DependencyGraph
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.callnative.impl.DefaultNativeCallScreenHost
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.services.analytics.api.AnalyticsService
import kotlin.reflect.KClass

/**
 * Root graph for AppScope. Each accessor below hands an app-scoped binding to code that cannot
 * take it through constructor injection.
 */
@DependencyGraph(AppScope::class)
interface AppGraph : NodeFactoriesBindings {
    fun analyticsService(): AnalyticsService

    // Startup hooks contributed into the app scope
    fun appStartupHooks(): Set<Any>

    /**
     * Android creates ElementCallActivity itself rather than this graph, so its injected members
     * stay unset until inject is called on the instance, which must happen before they are read.
     */
    fun inject(elementCallActivity: ElementCallActivity)

    fun bugReporter(): DefaultBugReporter

    fun buildMeta(): BuildMeta

    fun cacheCleaner(): DefaultCacheCleaner

    fun enterpriseService(): DefaultEnterpriseService

    fun featureFlagService(): DefaultFeatureFlagService

    fun migrationEntryPoint(): WeakReference

    fun nativeCallScreenHost(): DefaultNativeCallScreenHost

    fun lockScreenService(): DefaultLockScreenService

    val sessionGraphFactory: SessionGraph.Factory

    // Worker factories keyed by worker class
    val workerProviders: Map<KClass<*>, Any>

    fun create(): QrCodeLoginGraph
}
