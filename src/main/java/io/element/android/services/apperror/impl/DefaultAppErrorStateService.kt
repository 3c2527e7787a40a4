package io.element.android.services.apperror.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Holds the app-wide error to show, with the strings that word it. */
class DefaultAppErrorStateService(private val stringProvider: AndroidStringProvider)
