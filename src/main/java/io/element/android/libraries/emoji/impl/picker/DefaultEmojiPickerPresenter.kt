package io.element.android.libraries.emoji.impl.picker

import dev.zacsweers.metro.Provider

/** The emoji picker's state: the emoji by category, and the search among them. */
class DefaultEmojiPickerPresenter(private val delegateFactory: Provider<*>) {
    interface Factory {
        fun create(): DefaultEmojiPickerPresenter

        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): DefaultEmojiPickerPresenter = DefaultEmojiPickerPresenter(delegateFactory)
        }
    }
}
