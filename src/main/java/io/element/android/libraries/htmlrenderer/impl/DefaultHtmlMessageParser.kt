/*
 * Holds a permalink parser and a permalink builder as public fields. It has no methods of its own.
 */
package io.element.android.libraries.htmlrenderer.impl

import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser

class DefaultHtmlMessageParser(
    val permalinkParser: DefaultPermalinkParser,
    val permalinkBuilder: DefaultPermalinkBuilder,
)
