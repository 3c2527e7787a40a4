/*
 * Captures the arguments of one of nine composable calls so they can be re-run later from a plain
 * (Composer, Int) function. It stores four untyped slots, a Boolean and the caller's changed bits,
 * and invoke casts each slot back to the type that the ordinal's target expects. The secondary
 * constructors fix the ordinal and slot layout for ordinals 8, 1 and 7. The generic constructor
 * takes the ordinal from the caller, who must place values in the slots that branch reads.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered.MaximizedCall
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.BoxWithConstraintsScope as BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

import coil3.util.MessagesMenuActionsBridge

import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.ui.CallUiLowered.RoomListMenuItems
import io.element.android.call.ui.CallUiLowered.RoomListContextMenu
import io.element.android.features.home.impl.roomlist.RoomListState.ContextMenu.Shown
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.location.api.Location
import io.element.android.features.roomcall.api.RoomCallState
import io.element.android.libraries.designsystem.components.PinVariant
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState


import okio.MediaImageViewBridge

import org.jsoup.Jsoup

class ElementCallWindowLambda13(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean,
    private val changed: Int,
    private val ordinal: Int,
) : (GapComposer, Int) -> Unit {

    /**
     * For ordinal 8, mediaViewState and localMedia fill the first two slots, onLoadClick the third
     * and modifier the fourth. The else branch reads them back in that order and passes
     * downloadInProgress as the Boolean.
     */
    constructor(
        mediaViewState: LocalMediaViewState,
        localMedia: LocalMedia,
        downloadInProgress: Boolean,
        onLoadClick: () -> Unit,
        modifier: Modifier,
        value: Int,
    ) : this(
        first = mediaViewState,
        second = localMedia,
        third = onLoadClick,
        fourth = modifier,
        flag = downloadInProgress,
        changed = value,
        ordinal = 8,
    )

    /**
     * For ordinal 1 the slot layout matches branch 1, which hands hasActiveCall to
     * RoomListMenuItems between the action callback and spaceFiltersState.
     */
    constructor(
        rowScope: RowScope,
        onMenuClick: () -> Unit,
        onMenuAction: (Any?) -> Unit,
        hasActiveCall: Boolean,
        spaceFiltersState: SpaceFiltersState,
        value: Int,
    ) : this(
        first = rowScope,
        second = onMenuClick,
        third = onMenuAction,
        fourth = spaceFiltersState,
        flag = hasActiveCall,
        changed = value,
        ordinal = 1,
    )

    /**
     * This form works for any ordinal, but nothing ties lambdaOrdinal to the slot contents, so a
     * mismatch can surface as a ClassCastException when invoke casts the slots.
     */
    constructor(
        subject: Any?,
        enabled: Boolean,
        firstAction: Any?,
        secondAction: (Any?) -> Unit,
        thirdAction: Function<*>,
        value: Int,
        lambdaOrdinal: Int,
    ) : this(
        first = subject,
        second = firstAction,
        third = secondAction,
        fourth = thirdAction,
        flag = enabled,
        changed = value,
        ordinal = lambdaOrdinal,
    )

    /**
     * For ordinal 7 the slots follow SuperButton's parameter order, with the click callback first
     * and the composable content last.
     */
    constructor(
        actionId: () -> Unit,
        icon: Modifier,
        compactMode: Shape,
        enabled: Boolean,
        interactionSource: ComposableLambdaImpl,
        value: Int,
    ) : this(
        first = actionId,
        second = icon,
        third = compactMode,
        fourth = interactionSource,
        flag = enabled,
        changed = value,
        ordinal = 7,
    )

    /**
     * Every branch passes the runtime's composer p1 and the same adjusted flags, and the branch
     * taken is fixed by the ordinal set at construction.
     */
    override fun invoke(p1: GapComposer, p2: Int) {
        // Bit 0 is forced on before the adjustment, so a stored changed of 6 becomes 7 and every
        // branch gets the same input whatever the caller's low bit was.
        val changedFlags = CallUiLowered.updateChangedFlags(this.changed or 1)
        when (this.ordinal) {
            0 -> {
                MaximizedCall(
                    this.first as MutableTransitionState<Boolean>,
                    this.second as DefaultElementCallController,
                    this.third as ElementCallWindowNavigator,
                    this.fourth as CallSpotlightMemory,
                    this.flag,
                    p1,
                    changedFlags,
                )
            }

            1 -> {
                RoomListMenuItems(
                    this.first as RowScope,
                    this.second as () -> Unit,
                    this.third as (Any?) -> Unit,
                    this.flag,
                    this.fourth as SpaceFiltersState,
                    p1,
                    changedFlags,
                )
            }

            // Here the flag comes second, followed by three (Any?) -> Unit callbacks taken from
            // the second to fourth slots.
            2 -> {
                RoomListContextMenu(
                    this.first as Shown,
                    this.flag,
                    this.second as (Any?) -> Unit,
                    this.third as (Any?) -> Unit,
                    this.fourth as (Any?) -> Unit,
                    p1,
                    changedFlags,
                )
            }

            3 -> {
                CallUiLowered.LoadableMapContent(
                    this.first as BoxWithConstraintsScopeImpl,
                    this.second as Location,
                    this.third as PinVariant,
                    this.fourth as String,
                    this.flag,
                    p1,
                    changedFlags,
                )
            }

            4 -> {
                MessagesMenuActionsBridge.MessagesMenuActions(
                    this.first as RowScope,
                    this.flag,
                    this.second as RoomCallState,
                    this.third as (Any?) -> Unit,
                    this.fourth as () -> Unit,
                    p1,
                    changedFlags,
                )
            }

            // The fourth slot holds a Dp boxed as Any?, and the cast unboxes it back to the value
            // class before the call.
            5 -> {
                CallUiLowered.UserAvatar_oilTxCY(
                    this.first as AvatarData,
                    this.second as Modifier,
                    this.third as String,
                    this.fourth as Dp,
                    this.flag,
                    p1,
                    changedFlags,
                )
            }

            // Unlike the other branches, MainActionButton takes the flags and composer first. It
            // then takes the slots out of order: fourth as the Modifier, second as the
            // ImageVector, first as a String and third as the callback.
            6 -> {
                CallUiLowered.Companion.MainActionButton(
                    changedFlags,
                    p1,
                    this.fourth as Modifier,
                    this.second as ImageVector,
                    this.first as String,
                    this.third as () -> Unit,
                    this.flag,
                )
            }

            7 -> {
                Jsoup.SuperButton(
                    this.first as () -> Unit,
                    this.second as Modifier,
                    this.third as Shape,
                    this.flag,
                    this.fourth as ComposableLambdaImpl,
                    p1,
                    changedFlags,
                )
            }

            else -> {
                // This branch is reached for ordinal 8 and for any ordinal above 8, so an
                // unexpected ordinal is treated as a media image and fails in the casts unless its
                // slots fit.
                MediaImageViewBridge.MediaImageView(
                    this.first as LocalMediaViewState,
                    this.second as LocalMedia,
                    this.flag,
                    this.third as () -> Unit,
                    this.fourth as Modifier,
                    p1,
                    changedFlags,
                )
            }
        }
    }
}
