package io.element.android.features.location.impl

import kotlinx.coroutines.CoroutineScope
import okio.ByteString

class DefaultLocationService(
    val companion: ByteString.Companion,
    val coroutineScope: CoroutineScope,
)
