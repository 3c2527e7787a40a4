package io.element.android.features.rageshake.impl.rageshake

import android.content.Context

/** Shake detection for the bug report; the device's sensors are not driven off-device, so no shake is ever reported. */
class DefaultRageShake(private val context: Context)
