package io.element.android.features.lockscreen.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs a presenter's composable present() on a composer that a lowered caller hands in (the
 * merged presenters' present_N(changed, composer) methods).
 */
@Suppress("UNCHECKED_CAST")
fun <T> presentIn(composer: Composer, present: @Composable () -> T): T =
    (present as (Composer, Int) -> T).invoke(composer, 1)
