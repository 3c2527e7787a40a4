package io.element.android.features.login.impl.screens.aminregister

/** What is known of the typed username: not checked yet, not matching the pattern, being checked, free, in use, or reserved by the server. */
enum class UsernameAvailability { Unknown, Invalid, Checking, Available, Taken, Reserved }
