package io.element.android.features.preferences.impl.moderation

/** Keeps the media preview settings of the session. */
class DefaultMediaPreviewConfigStateStore
