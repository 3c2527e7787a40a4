/*
 * Runs one of several suspend actions, chosen by the integer kind, against a target object that is
 * cast to the type that action expects. The isSticky flag is that action's single boolean input: a
 * target value, a guard, or an argument passed through. Nothing is shared between calls except the
 * three constructor values. A target whose runtime type does not match its kind fails with a
 * ClassCastException. Only the publish action returns a real result; every other path returns
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class)

package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.getSelectedText

import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.rageshake.impl.preferences.DefaultRageshakePreferencesPresenter
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.internal.ViewAction

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

import org.maplibre.compose.location.AndroidLocationPermissionRequester
import org.matrix.rtc.FfiAudioSourceConfig
import org.matrix.rtc.FfiPublishOptions
import org.matrix.rtc.FfiStreamKind

/**
 * Shared suspend body for several call sites; [kind] selects which one runs on [target].
 */
internal class CallStageAnimatedSlotLambda(private val kind: Int, private val target: Any, private val isSticky: Boolean) {
    suspend operator fun invoke(): Any? {
        when (kind) {
            // Animates toward 1 when sticky and toward 0 otherwise, using STICKY_SPEC.
            0 -> (target as Animatable<Float, *>).animateTo(if (isSticky) 1.0f else 0.0f, STICKY_SPEC)
            1 -> {
                val manager = target as TextFieldSelectionManager
                // The text stays null for a collapsed selection, where start equals end, and for
                // password-transformed fields, so neither case copies or collapses anything.
                val text = if (manager.value.selection.collapsed || manager.visualTransformation is PasswordVisualTransformation) null else manager.value.getSelectedText()
                if (isSticky && text != null) {
                    // The library's own collapse: the cursor to the selection's end, the handles hidden.
                    manager.copyWithResult(cancelSelection = true)
                }
                // The text was captured before the collapse above, so collapsing the selection
                // does not change what reaches the clipboard.
                if (text != null) {
                    manager.clipboard?.setClipEntry(text.toClipEntry())
                }
            }
            2 -> {
                // When not sticky, this returns at once, with no delay and no focus change.
                if (!isSticky) return Unit
                delay(100)
                (target as FocusOwner).clearFocus()
            }
            3 -> {
                // isSticky goes into the publish options as their final argument, and the publish
                // result is returned to the caller.
                val options = FfiPublishOptions(FfiStreamKind.MICROPHONE, FfiAudioSourceConfig(48000u, 1u, null), null, false, isSticky)
                return (target as RustMatrixRtcMediaSession).mediaSession.publish(options)
            }
            4 -> {}
            5 -> {}
            6 -> {
                val provider = target as DefaultPinnedEventsTimelineProvider
                if (isSticky) {
                    // coroutineScope suspends until the block and any children it launches have
                    // completed.
                    coroutineScope {
                        provider.getPinnedEventsTimelineProviderResult()
                    }
                } else {
                    provider.resetTimeline()
                }
            }
            7 -> {
                val state = target as LazyListState
                val itemIndex = state.firstVisibleItemIndex
                // Far scrolls jump and near ones animate. At index 25 the list jumps straight to
                // item 0. At index 5 it animates there. At index 0 it animates only when sticky.
                if (itemIndex > 10) {
                    state.scrollToItem(0)
                } else {
                    if (isSticky || state.firstVisibleItemIndex != 0) state.animateScrollToItem(0, 0)
                }
            }
            // When not sticky, the sheet is left unchanged.
            8 -> if (isSticky) (target as SheetState).expand()
            // Stores isSticky as the rageshake enabled flag.
            9 -> {
                (target as DefaultRageshakePreferencesPresenter).rageshakeDataStore.setIsEnabled(isSticky)
            }
            10 -> {
                // Assumes the presenter's room is a JoinedRustRoom; isSticky becomes the favourite
                // flag.
                val presenter = target as RoomDetailsPresenter
                (presenter.room as JoinedRustRoom).baseRoom.setIsFavorite(isSticky)
            }
            11 -> if (isSticky) {
                val state = (target as TopAppBarScrollBehavior).state
                // Animates heightOffset from its current value to heightOffsetLimit, writing each
                // frame's value back into the state.
                animate(state.heightOffset, state.heightOffsetLimit) { value, _ ->
                    state.heightOffset = value
                }
            }
            12 -> {
                // isSticky becomes the ToggleList argument, which is emitted on the editor's
                // view-action flow.
                val action = ViewAction.ToggleList(isSticky)
                (target as RichTextEditorState)._viewActions.emit(action)
            }
            else -> {
                if (!isSticky) return Unit
                // The closed check runs before each one-second wait, so an already closed
                // requester returns immediately; otherwise it refreshes once per second until
                // closed.
                while (!(target as AndroidLocationPermissionRequester).closed) {
                    delay(1.seconds)
                    (target as AndroidLocationPermissionRequester).refresh()
                }
            }
        }
        return Unit
    }
}
