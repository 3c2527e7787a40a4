/*
 * Restarts one of five composables with arguments captured at construction. Each constructor sets
 * classId to choose which composable invoke calls. The values share generic slots whose types
 * depend on the constructor: leadingArg, middleArg and trailingArg hold text, modifiers,
 * callbacks, an alignment, a player or content, and invoke casts them back from the same slots.
 * Four branches OR bit 1 into flags and pass the result through Updater.updateChangedFlags.
 * StageChrome instead gets fixed changed flags and receives flags as its own last argument.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered.StageChrome
import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.CallUiLowered as Updater
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil3.decode.CreatorViewBridge
import io.element.android.call.ui.CallUiLowered.GroupHeaderView
import io.element.android.call.ui.CallUiLowered.DecorationBox
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState
import io.element.android.call.ui.CallUiLowered.ExoPlayerLifecycleHelper

class ElementCallScreenLambda22 : (Any?, Any?) -> Any? {

    /**
     * classId ties the slot layout to a branch. Only a constructor's own classId matches the casts
     * in invoke.
     */
    private val classId: Int
    private val leadingArg: Any?
    private val firstFlag: Boolean
    private val secondFlag: Boolean
    /**
     * middleArg holds a modifier, callback or listener, depending on the constructor.
     */
    private val middleArg: Any?
    private val trailingArg: Any?

    // Changed flags, or the defaults mask for StageChrome.
    private val flags: Int

    /**
     * Sets classId 1 for GroupHeaderView: text goes in the leading slot, the modifier in the
     * middle and the callback in the trailing slot.
     */
    constructor(
        text: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: () -> Unit,
        modifier: Modifier,
        flags: Int,
    ) {
        leadingArg = text
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        trailingArg = function
        middleArg = modifier
        this.flags = flags
        classId = 1
    }

    /**
     * Sets classId 3 for DecorationBox. Unlike classId 1, the callback goes in the middle slot and
     * the content lambda in the trailing slot.
     */
    constructor(
        firstFlag: Boolean,
        text: String,
        secondFlag: Boolean,
        function: () -> Unit,
        impl: ComposableLambdaImpl,
        flags: Int,
    ) {
        this.firstFlag = firstFlag
        leadingArg = text
        this.secondFlag = secondFlag
        middleArg = function
        trailingArg = impl
        this.flags = flags
        classId = 3
    }

    /**
     * Sets classId 2 for CreatorViewBridge.CreatorView: both callbacks fill the outer slots and the
     * modifier the middle.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: () -> Unit,
        otherFunction: () -> Unit,
        modifier: Modifier,
        flags: Int,
    ) {
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        leadingArg = function
        trailingArg = otherFunction
        middleArg = modifier
        this.flags = flags
        classId = 2
    }

    // The changed flags are not kept; StageChrome gets fixed ones.
    @Suppress("UNUSED_PARAMETER")
    constructor(
        firstFlag: Boolean,
        vertical: BiasAlignment.Vertical,
        secondFlag: Boolean,
        modifier: Modifier,
        impl: ComposableLambdaImpl,
        changed: Int,
        flags: Int,
    ) {
        // Sets classId 0 for StageChrome: the vertical alignment goes in the leading slot, the
        // modifier in the middle and the content in the trailing slot.
        this.firstFlag = firstFlag
        leadingArg = vertical
        this.secondFlag = secondFlag
        middleArg = modifier
        trailingArg = impl
        this.flags = flags
        classId = 0
    }

    /**
     * Sets classId 4 for ExoPlayerLifecycleHelper: the player goes in the leading slot, the
     * listener in the middle and the controller state in the trailing slot.
     */
    constructor(
        exoPlayer: ExoPlayer,
        firstFlag: Boolean,
        secondFlag: Boolean,
        listener: Player.Listener,
        mediaPlayerControllerState: MediaPlayerControllerState,
        flags: Int,
    ) {
        leadingArg = exoPlayer
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        middleArg = listener
        trailingArg = mediaPlayerControllerState
        this.flags = flags
        classId = 4
    }

    /**
     * p2 is never read. Every branch uses only the composer from p1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                // The changed flags come from the fixed 24625 whatever flags holds, and flags
                // itself goes to StageChrome as its last argument.
                val updateChangedFlags = Updater.updateChangedFlags(24625)
                StageChrome(
                    firstFlag,
                    leadingArg as BiasAlignment.Vertical,
                    secondFlag,
                    middleArg as Modifier,
                    trailingArg as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags,
                    flags,
                )
                return unit
            }
            1 -> {
                val composer = p1 as GapComposer
                // OR-ing in 1 sets bit 0 before the update, so flags 6 become 7.
                val updateChangedFlags2 = Updater.updateChangedFlags(flags or 1)
                GroupHeaderView(
                    leadingArg as String,
                    firstFlag,
                    secondFlag,
                    trailingArg as () -> Unit,
                    middleArg as Modifier,
                    composer,
                    updateChangedFlags2,
                )
                return unit
            }
            2 -> {
                val composer = p1 as GapComposer
                val updateChangedFlags3 = Updater.updateChangedFlags(flags or 1)
                CreatorViewBridge.CreatorView(
                    firstFlag,
                    secondFlag,
                    leadingArg as () -> Unit,
                    trailingArg as () -> Unit,
                    middleArg as Modifier,
                    composer,
                    updateChangedFlags3,
                )
                return unit
            }
            3 -> {
                val composer = p1 as GapComposer
                val updateChangedFlags4 = Updater.updateChangedFlags(flags or 1)
                DecorationBox(
                    firstFlag,
                    leadingArg as String,
                    secondFlag,
                    middleArg as () -> Unit,
                    trailingArg as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags4,
                )
                return unit
            }
            else -> {
                // Every classId outside 0 to 3 lands here, and only the ExoPlayer constructor sets
                // 4.
                val composer = p1 as GapComposer
                val updateChangedFlags5 = Updater.updateChangedFlags(flags or 1)
                ExoPlayerLifecycleHelper(
                    leadingArg as ExoPlayer,
                    firstFlag,
                    secondFlag,
                    middleArg as Player.Listener,
                    trailingArg as MediaPlayerControllerState,
                    composer,
                    updateChangedFlags5,
                )
                return unit
            }
        }
    }
}
