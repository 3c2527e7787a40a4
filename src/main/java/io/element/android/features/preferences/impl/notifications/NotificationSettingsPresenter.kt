package io.element.android.features.preferences.impl.notifications

import androidx.webkit.internal.AssetHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.notificationsettings.RustNotificationSettingsService
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope

/** Presents the notification settings of the session; built by the settings root's shared factory. */
class NotificationSettingsPresenter(
    private val notificationSettingsService: RustNotificationSettingsService,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val matrixClient: RustMatrixClient,
    private val pushService: DefaultPushService,
    private val systemNotificationsEnabledProvider: DefaultSystemNotificationsEnabledProvider,
    private val fullScreenIntentPermissionsPresenter: Presenter<*>,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val notificationChannels: NotificationChannels,
    private val retrofitFactory: RetrofitFactory,
    private val assetHelper: AssetHelper,
    private val stringProvider: AndroidStringProvider,
    private val sessionCoroutineScope: CoroutineScope,
    private val featureFlagService: DefaultFeatureFlagService,
    private val dispatchers: CoroutineDispatchers,
)
