/*
 * Holds a zero-argument callback with a flag and two captured values, and runs one of five bodies
 * chosen by classId. The two typed constructors fix classId to 2 and 4, and the general
 * constructor supplies the other ids directly. Bodies 0, 1, 2 and the else branch perform a side
 * effect and return Unit. Body 3 instead returns a Boolean read from two Compose states, so a
 * caller must know which classId it holds to use the result.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.savedstate.SavedStateRegistry as FileLock
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter.Permissions
import io.element.android.libraries.matrix.api.room.join.JoinRule

// Several lambdas share this class; classId selects the body that runs.
class CallStageExternalSyntheticLambda31 : () -> Any? {
    val flag: Boolean
    /**
     * The meanings of field and secondField depend on classId, and each body casts them back to
     * the types its constructor stored. A mismatched classId therefore fails with
     * ClassCastException.
     */
    val field: Any?
    val secondField: Any?
    val classId: Int

    /**
     * For classId 2, the reaction goes into secondField and the toggle callback into field.
     */
    constructor(reaction: AggregatedReaction, flag: Boolean, onToggleReaction: (String) -> Unit) {
        this.classId = 2
        this.secondField = reaction
        this.flag = flag
        this.field = onToggleReaction
    }

    /**
     * For classId 4, the callback goes into field and the expanded state into secondField, which
     * the else branch handles.
     */
    constructor(onEditSecurityVisibilityClick: (Boolean) -> Unit, flag: Boolean, historyVisibilityExpanded: MutableState<Boolean>) {
        this.classId = 4
        this.field = onEditSecurityVisibilityClick
        this.flag = flag
        this.secondField = historyVisibilityExpanded
    }

    constructor(flag: Boolean, field: Any?, secondField: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.field = field
        this.secondField = secondField
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                val onAction = this.field as (ElementCallScreenEvent) -> Unit
                val tileData = this.secondField as CallTileData
                // The fullscreen toggle for this tile's tileId is sent only when flag is true.
                if (this.flag) {
                    onAction.invoke(ElementCallScreenEvent.ToggleFullscreen(tileData.tileId))
                }
                return Unit
            }
            1 -> {
                val fileLock = this.field as FileLock
                val key = this.secondField as String
                if (this.flag) {
                    // Runs only when flag is true and holds the registry's lock object while
                    // removing the key. Removing a key that is absent leaves keyToProviders
                    // unchanged.
                    fileLock.unregisterSavedStateProvider(key)
                }
                return Unit
            }
            2 -> {
                val reaction = this.secondField as AggregatedReaction
                val onToggleReaction = this.field as (Any?) -> Unit
                // Fires when the reaction is already highlighted or flag is set. For example, with
                // isHighlighted false and flag false, nothing is sent.
                if (reaction.isHighlighted || this.flag) {
                    onToggleReaction.invoke(reaction.key)
                }
                return Unit
            }
            3 -> {
                val permissionsState = this.field as MutableState<*>
                val joinRuleState = this.secondField as State<*>
                // Always false when flag is true. Otherwise it is the result of hasAny(false, the
                // current join rule) on the current permissions.
                return !this.flag && (permissionsState.value as Permissions).securityAndPrivacyPermissions
                    .hasAny(false, joinRuleState.value as JoinRule)
            }
            else -> {
                val onEditSecurityVisibilityClick = this.field as (Boolean) -> Unit
                (this.secondField as MutableState<Boolean>).value = false
                onEditSecurityVisibilityClick.invoke(!this.flag)
                return Unit
            }
        }
    }
}
