/*
 * Builds the semantics for a hero tile. It puts the node first in traversal order and exposes
 * three labelled custom accessibility actions.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.traversalIndex

class HeroTileSemantics(
    val previousPageLabel: String,
    val nextPageLabel: String,
    val fullscreenLabel: String,
    val turnPage: Function1<Any?, Any?>,
    val index: Int,
    val state: ElementCallScreenState,
    val activeTileId: String,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
        semanticsPropertyReceiver.traversalIndex = 0f
        // The first two actions share turnPage and index and differ only in their selector, 1 or
        // 2. The third action works on state and activeTileId instead.
        val actions = listOf(
            CustomAccessibilityAction(previousPageLabel, TurnHeroPageAction(turnPage, index, 1)),
            CustomAccessibilityAction(nextPageLabel, TurnHeroPageAction(turnPage, index, 2)),
            CustomAccessibilityAction(fullscreenLabel, ToggleFullscreenAction(state, activeTileId, 9)),
        )
        semanticsPropertyReceiver.customActions = actions
        return Unit
    }
}
