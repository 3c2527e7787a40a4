package io.element.android.features.home.impl.datasource

import androidx.compose.runtime.Composable
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter

/**
 * Account part of the settings screen: the session's client, verification, snackbar, indicators,
 * bug-report availability, feature flags and the session's enterprise settings. The dependencies
 * are kept as the providers the graph hands over.
 */
class PreferencesAccountPresenter(
    private val matrixClient: Provider<*>,
    private val sessionVerificationService: Provider<*>,
    private val snackbarDispatcher: Provider<*>,
    private val indicatorService: Provider<*>,
    private val rageshakeFeatureAvailability: Provider<*>,
    private val featureFlagService: Provider<*>,
    private val sessionEnterpriseService: Provider<*>,
) : Presenter<Unit> {
    @Composable
    override fun present() = Unit
}
