package io.element.android.features.userprofile.api

/** Whether the user of a profile is verified by the signed-in user. */
enum class UserProfileVerificationState {
    UNKNOWN,
    VERIFIED,
    UNVERIFIED,
}
