package io.element.android.libraries.push.impl.test

import android.content.res.Resources
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.licenses.impl.list.DependencyLicensesListPresenter
import io.element.android.features.logout.impl.AnalyticsPreferencesPresenter
import io.element.android.features.migration.impl.migrations.AppMigration01
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.libraries.featureflag.impl.PreferencesFeatureFlagProvider
import io.element.android.libraries.matrix.impl.mxc.PushClientSecretFactory
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import org.maplibre.compose.mlnffi.MlnFfiLock

/** Sends a test push through the push gateway, for the notification troubleshoot screen. */
class DefaultTestPush(
    private val pushGatewayNotifyRequest: PushGatewayNotifyRequest,
) {
    /**
     * Factory shared by several bindings: [classId] selects what [invoke] builds from [provider]
     * (and [secondProvider] for the two-provider form, the push client secret).
     */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val provider: Provider<*>
        @JvmField val secondProvider: Provider<*>?

        constructor(provider: Provider<*>, classId: Int) {
            this.classId = classId
            this.provider = provider
            secondProvider = null
        }

        /** The push client secret: a secret generator and the store that keeps each session's secret. */
        constructor(provider: Provider<*>, secondProvider: Provider<*>) {
            classId = PUSH_CLIENT_SECRET
            this.provider = provider
            this.secondProvider = secondProvider
        }

        override fun invoke(): Any =
            when (classId) {
                // The test push, built on first use only: the holder keeps the id-12 provider.
                0 -> MlnFfiLock(provider)
                1 -> AnnouncementStore(provider()!!)
                3 -> DependencyLicensesListPresenter(provider())
                7 -> AppMigration01(provider() as DefaultLogFilesRemover)
                8 -> AnalyticsSettingsPresenter(provider() as AnalyticsPreferencesPresenter)
                // An element collection: the feature flag providers this factory contributes.
                9 -> setOf(provider() as PreferencesFeatureFlagProvider)
                10 -> OAuthIntentResolver(provider()!!)
                11 -> PushGatewayNotifyRequest(provider() as RetrofitFactory)
                12 -> DefaultTestPush(provider() as PushGatewayNotifyRequest)
                14 -> AndroidStringProvider(provider() as Resources)
                PUSH_CLIENT_SECRET -> DefaultPushClientSecret(provider() as PushClientSecretFactory, secondProvider!!() as DataStorePushClientSecretStore)
                else -> error("DefaultTestPush.MetroFactory: no binding for classId $classId")
            }

        private companion object {
            const val PUSH_CLIENT_SECRET = -1
        }
    }
}
