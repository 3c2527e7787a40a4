package io.element.android.features.preferences.impl

/** Entry point of the settings feature, handed to the login flow. */
class DefaultPreferencesEntryPoint
