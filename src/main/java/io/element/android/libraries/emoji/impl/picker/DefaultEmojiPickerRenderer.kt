package io.element.android.libraries.emoji.impl.picker

/** Shows the emoji picker sheet. */
class DefaultEmojiPickerRenderer
