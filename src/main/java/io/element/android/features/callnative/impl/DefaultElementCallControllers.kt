package io.element.android.features.callnative.impl

import android.content.Context
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/** Makes the controllers of the app's native call screen, one per call. */
class DefaultElementCallControllers(
    private val context: Context,
    private val matrixClientProvider: MatrixClientProvider,
    private val coroutineDispatchers: Any,
    private val currentCallService: DefaultCurrentCallService,
    private val activeCallManager: DefaultActiveCallManager,
    private val appForegroundStateService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val featureFlagService: DefaultFeatureFlagService,
)
