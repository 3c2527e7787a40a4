package io.element.android.features.preferences.impl.developer.appsettings

import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/** Presents the app's developer settings: feature flags, the rageshake preferences and build facts. */
class AppDeveloperSettingsPresenter(
    private val featureFlagService: DefaultFeatureFlagService,
    private val rageshakePreferencesPresenter: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val buildMeta: BuildMeta,
    private val clipboardHelper: AndroidClipboardHelper,
    private val toastHelper: AndroidToastHelper,
)
