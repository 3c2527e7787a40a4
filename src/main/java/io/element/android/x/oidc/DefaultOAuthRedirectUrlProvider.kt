package io.element.android.x.oidc

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** The URL that the OAuth server sends the user back to, worded by the app's strings. */
class DefaultOAuthRedirectUrlProvider(private val stringProvider: AndroidStringProvider) {
    /** Factory shared by several bindings; [classId] selects what [invoke] builds from [provider]'s value. */
    class MetroFactory(@JvmField val provider: Provider<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                0 -> DefaultOAuthRedirectUrlProvider(provider.invoke() as AndroidStringProvider)
                1 -> DataStorePushClientSecretStore(provider.invoke() as DefaultPreferencesDataStoreFactory)
                else -> DefaultAppErrorStateService(provider.invoke() as AndroidStringProvider)
            }
    }
}
