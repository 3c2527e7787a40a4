package io.element.android.call.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * The lazy list's item and items calls in the shape the merged lambdas make them: the content is a
 * composable lambda instance, `(LazyItemScope, Composer, Int)` for an item and
 * `(LazyItemScope, Int, Composer, Int)` for items, run on the list's composer.
 */
fun LazyListScope.item(key: Any?, contentType: Any?, content: ComposableLambda) =
    item(key, contentType) { content.invoke(this, currentComposer, 1) }

fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType) { index -> itemContent.invoke(this, index, currentComposer, 1) }
