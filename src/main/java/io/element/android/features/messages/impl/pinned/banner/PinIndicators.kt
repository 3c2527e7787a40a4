/*
 * Draws a vertical column of thin bars that marks which pinned message is shown.
 */
package io.element.android.features.messages.impl.pinned.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One bar per pinned message (up to three), the [current] one dark. */
@Composable
fun PinIndicators(count: Int, current: Int, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // At most three bars are drawn, and current wraps modulo three: count 5 with current 4
        // darkens bar index 1. A count of zero or less draws no bars.
        repeat(minOf(count, 3)) { Column(Modifier.width(2.dp).height(8.dp).background(if (it == current % 3) Color.DarkGray else Color.LightGray)) {} }
    }
}
