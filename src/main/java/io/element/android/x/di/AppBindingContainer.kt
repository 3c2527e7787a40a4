/*
 * Factories for app-wide bindings: object factories take no inputs and build a fresh value on each
 * invoke, while class factories read the app's Context from a provider on each invoke and derive
 * preferences, directories, resources or build metadata from it. The BuildMeta factory combines
 * the context with the build type and enterprise-flag providers.
 */
package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import dz.nextbit.amin.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** App-wide bindings that the graph takes from the application itself. */
object AppBindingContainer {
    object ProvidesAppCoroutineScopeMetroFactory : Factory<CoroutineScope> {
        /**
         * SupervisorJob stops one failed child from cancelling the scope's other coroutines; work
         * starts on the main dispatcher, and each invoke makes a new scope.
         */
        override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    object ProvidesCoroutineDispatchersMetroFactory : Factory<CoroutineDispatchers> {
        override fun invoke() = CoroutineDispatchers(Dispatchers.IO)
    }

    object ProvidesBuildTypeMetroFactory : Factory<BuildType> {
        /**
         * The build type is fixed to RELEASE for every build.
         */
        override fun invoke() = BuildType.RELEASE
    }

    object ProvidesSnackbarDispatcherMetroFactory : Factory<SnackbarDispatcher> {
        override fun invoke() = SnackbarDispatcher()
    }

    class ProvidesSharedPreferencesMetroFactory(private val context: Provider<out Context>) : Factory<SharedPreferences> {
        /**
         * The file name is the package name plus "_preferences", so package a.b gives
         * a.b_preferences; MODE_PRIVATE limits it to this app.
         */
        override fun invoke(): SharedPreferences = context().getSharedPreferences("${context().packageName}_preferences", Context.MODE_PRIVATE)
    }

    class ProvidesCacheDirectoryMetroFactory(private val context: Provider<out Context>) : Factory<File> {
        override fun invoke(): File = context().cacheDir
    }

    class ProvidesBaseDirectoryMetroFactory(private val context: Provider<out Context>) : Factory<File> {
        /**
         * Only names the sessions folder under filesDir; nothing here creates it.
         */
        override fun invoke() = File(context().filesDir, "sessions")
    }

    class ProvidesResourcesMetroFactory(private val context: Provider<out Context>) : Factory<Resources> {
        override fun invoke(): Resources = context().resources
    }

    class ProvidesBuildMetaMetroFactory(
        private val context: Provider<out Context>,
        private val buildType: Provider<*>,
        private val isEnterpriseBuild: Provider<*>,
    ) : Factory<BuildMeta> {
        override fun invoke(): BuildMeta {
            // The context is read once, so one instance serves both the name lookup and the
            // package lookup.
            val context = context()
            // Both other providers are untyped, so their values are cast and throw
            // ClassCastException if they are another type; a missing versionName becomes an empty
            // string.
            return BuildMeta(
                buildType = buildType() as BuildType,
                isEnterpriseBuild = isEnterpriseBuild() as Boolean,
                applicationName = context.getString(R.string.app_name),
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            )
        }
    }
}
