package io.element.android.features.callnative.impl

/** Hosts the app's native call screen, driven by the call controllers. */
class DefaultNativeCallScreenHost(private val elementCallControllers: DefaultElementCallControllers)
