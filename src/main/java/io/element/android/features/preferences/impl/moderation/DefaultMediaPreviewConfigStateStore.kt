package io.element.android.features.preferences.impl.moderation

import kotlinx.coroutines.CoroutineScope

/** Keeps the media preview settings of the session, as the media preview service gives them. */
class DefaultMediaPreviewConfigStateStore(
    private val mediaPreviewService: Any?,
    private val sessionCoroutineScope: CoroutineScope,
)
