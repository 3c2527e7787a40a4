package io.element.android.features.login.impl.screens.onboarding

/** The first screen when no account is signed in: the app's name and whether a problem can be reported. */
data class OnBoardingState(
    val applicationName: String,
    val canReportBug: Boolean,
)
