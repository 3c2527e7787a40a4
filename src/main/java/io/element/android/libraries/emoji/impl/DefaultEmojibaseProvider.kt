package io.element.android.libraries.emoji.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

/** Loads the emoji data (categories, names, skin tones) from the app's assets, once, in the background. */
class DefaultEmojibaseProvider(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
    private val appCoroutineScope: CoroutineScope,
)
