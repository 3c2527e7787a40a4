package io.element.android.features.call.impl

import android.content.Context
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import kotlinx.coroutines.CoroutineScope

/** Where the app starts a call screen from: a room's call button or an incoming call. */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: DefaultActiveCallManager,
    private val callIntentFactory: Any,
    private val featureFlagService: DefaultFeatureFlagService,
    private val appCoroutineScope: CoroutineScope,
)
