package io.element.android.features.login.impl.di

import io.element.android.libraries.architecture.NodeFactoriesBindings

/** The graph of signing in with a QR code: the screen factories of that flow. */
interface QrCodeLoginGraph : NodeFactoriesBindings
