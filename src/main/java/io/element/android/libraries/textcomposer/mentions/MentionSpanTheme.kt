/*
 * MetroFactory builds a new MentionSpanTheme on each invoke, with no dependencies.
 */
package io.element.android.libraries.textcomposer.mentions

import dev.zacsweers.metro.internal.Factory

class MentionSpanTheme {
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = MentionSpanTheme()
    }
}
