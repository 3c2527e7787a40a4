package io.element.android.features.call.impl.utils

/** Knows the call the app is in, if any. */
class DefaultCurrentCallService
