package io.element.android.libraries.push.impl.test

import io.element.android.libraries.matrix.impl.mxc.PushClientSecretFactory
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore

// Products of DefaultTestPush.MetroFactory that no first-commit file names; each is named after the
// graph field or local that holds it, or else after its role.

/** The push client secret of each session (graph field defaultPushClientSecretProvider). */
class DefaultPushClientSecret(
    private val pushClientSecretFactory: PushClientSecretFactory,
    private val pushClientSecretStore: DataStorePushClientSecretStore,
)

/** Sends the notify request of a test push to the push gateway (id 11). */
class PushGatewayNotifyRequest(
    private val retrofitFactory: RetrofitFactory,
)

/** Resolves the OAuth redirect intents (local oauthIntentResolver in nodeFactories()). */
class OAuthIntentResolver(
    private val oauthUrlParser: Any,
)

/** Read access to the announcement store, handed to the announcement service (id 1). */
class AnnouncementStore(
    private val preferenceDataStore: Any,
)
