package io.element.android.features.login.impl.screens.onboarding

/**
 * The first screen when no account is signed in: the app's name, whether a problem can be reported
 * and whether the developer options are offered (not in a release build).
 */
data class OnBoardingState(
    val applicationName: String,
    val canReportBug: Boolean,
    val showDeveloperSettings: Boolean,
)
