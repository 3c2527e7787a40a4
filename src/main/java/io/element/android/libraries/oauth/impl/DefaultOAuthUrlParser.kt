/*
 * Declares an OAuth URL parser holding one untyped dependency, plus one Metro factory that builds
 * many unrelated bindings, picking the class to construct from an integer classId fixed at
 * construction. Each invoke call builds a new instance from the current value of its provider, so
 * nothing is cached here. Only the user-agent binding (classId -1) reads the second provider;
 * every other id uses the single-provider constructor.
 */
package io.element.android.libraries.oauth.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.network.interceptors.UserAgentInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.push.DefaultMutableBatteryOptimizationStore
import okhttp3.OkHttpClient
import org.maplibre.compose.mlnffi.MlnFfiLock

/** Reads the URL that an OAuth server sends the user back to, against the app's redirect URL from [redirectUrlProvider]. */
class DefaultOAuthUrlParser(private val redirectUrlProvider: Any) {
    /** Factory shared by bindings of one dependency, [provider]; [classId] picks what [invoke] builds from it. */
    class MetroFactory private constructor(
        @JvmField val provider: Provider<*>,
        @JvmField val second: Provider<*>?,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        /**
         * Single-dependency form: second stays null, so this constructor must not be given -1, or
         * invoke would throw on second!!.
         */
        constructor(provider: Provider<*>, classId: Int) : this(provider, null, classId)

        /** The user agent, from the build meta ([buildMeta]) and the SDK's metadata ([sdkMetadata]). */
        constructor(buildMeta: Provider<*>, sdkMetadata: Provider<*>) : this(buildMeta, sdkMetadata, -1)

        /**
         * An id with no branch, such as 4, 5, 13 or 17, throws IllegalStateException only when
         * invoke runs, not when the factory is constructed.
         */
        override fun invoke(): Any = when (classId) {
            -1 -> DefaultUserAgentProvider(provider.cast(), second!!.cast())
            // Constructors typed Any take the provider's raw value; the !! throws
            // NullPointerException if the provider yields null.
            0 -> DefaultOAuthUrlParser(provider.invoke()!!)
            1 -> PreferencesCrashDataStore(provider.cast())
            2 -> DefaultLogFilesRemover(provider.cast())
            3 -> RageshakeDataStore(provider.cast())
            6 -> VerificationRequestDetailsResolver(provider.invoke()!!)
            7 -> FileContentReader(provider.cast())
            8 -> DateFormatters(provider.cast())
            9 -> ProfileChangeContentFormatter(provider.cast())
            10 -> StateContentFormatter(provider.cast())
            11 -> VacuumStoresUseCase(provider.invoke()!!)
            12 -> CallWidgetSettingsProvider(provider.cast())
            // This returns the provider's own OkHttpClient instead of building an object, so each
            // call yields whatever that provider yields.
            15 -> provider.invoke() as OkHttpClient
            16 -> UserAgentInterceptor(provider.cast())
            18 -> DefaultPermissionsStore(provider.cast())
            // MlnFfiLock receives the provider itself, not its value, so the provider is not
            // invoked here.
            19 -> MlnFfiLock(provider)
            20 -> DefaultActiveNotificationsProvider(provider.cast())
            21 -> FallbackNotificationFactory(provider.cast())
            22 -> NotificationActionIds(provider.cast())
            23 -> PushCounter(provider.invoke()!!)
            24 -> DefaultMutableBatteryOptimizationStore(provider.cast())
            25 -> DefaultFirebaseGateway(provider.invoke()!!)
            26 -> FirebaseTroubleshooter(provider.invoke()!!)
            27 -> FirebaseTokenGetter(provider.invoke()!!)
            28 -> FirebaseTokenDeleter(provider.invoke()!!)
            29 -> SharedPreferencesFirebaseStore(provider.cast())
            else -> error("DefaultOAuthUrlParser.MetroFactory: no binding for classId $classId")
        }
    }
}
