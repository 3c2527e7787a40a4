/*
 * Sets the accessibility semantics for one call tile: its traversal position, plus any custom
 * actions. A labelled tile action, which dispatches selector 4 through
 * TileFullscreenAccessibilityAction with onAction and tileData, is appended after the given
 * actions only when isActionEnabled is true.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.traversalIndex

class CallTileSemantics(
    val traversalIndex: Float,
    val label: String,
    val actions: List<CustomAccessibilityAction>,
    val onAction: (ElementCallScreenEvent) -> Unit,
    val tileData: CallTileData,
    val isActionEnabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.traversalIndex = this.traversalIndex
        // The action is built even when disabled, and the next step drops it.
        val action = CustomAccessibilityAction(label, TileFullscreenAccessibilityAction(4, onAction, tileData))
        // The tile's own action is only offered when it is enabled
        val allActions = actions + listOfNotNull(if (!isActionEnabled) null else action)
        // When actions is empty and the tile action is disabled, customActions is not assigned at
        // all.
        if (allActions.isNotEmpty()) {
            receiver.customActions = allActions
        }
    }
}
