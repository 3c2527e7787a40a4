/*
 * Draws one of several composables with a stored `Modifier` and an int of flags, chosen by
 * `classId`. The first argument is used as the composer and the second is never read. The three
 * constructors take their parameters in different orders, but each one sets the same three fields,
 * and the extra int parameters are dropped.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered as BoxKt
import io.element.android.call.ui.CallUiLowered as AndroidCursorHandle_androidKt
import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.CallUiLowered as Updater
import androidx.compose.ui.Modifier

import io.element.android.features.login.impl.screens.classic.root.RootViewKt
import io.element.android.call.ui.CallUiLowered as OnBoardingViewKt
import io.element.android.call.ui.CallUiLowered as AsyncFailureKt
import io.element.android.call.ui.CallUiLowered as UserRowKt

import io.element.android.call.ui.CallUiLowered as KClassifiers
import io.element.android.call.ui.CallUiLowered as CharsKt

/**
 * Fields are fixed at construction. Each `invoke` only re-runs the chosen composable with them.
 */
class CallTileKtExternalSyntheticLambda8 : (Any?, Any?) -> Any? {
    /**
     * Ids 0 to 10 pick a specific composable, and any other value picks `StopButton`.
     */
    @JvmField val classId: Int
    /**
     * Either passed on as its own argument, or ORed with 1 before `updateChangedFlags`, depending
     * on the composable.
     */
    @JvmField val flags: Int
    @JvmField val modifier: Modifier

    // The third argument is not stored.
    constructor(flags: Int, modifier: Modifier, extra: Int, classId: Int) {
        this.classId = classId
        this.flags = flags
        this.modifier = modifier
    }

    /**
     * Throws `ClassCastException` if the first argument is not a `Composer`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (classId) {
            0 -> CallTileKt.ElementCallRaisedHandBadge(flags, Updater.updateChangedFlags(1), composer, modifier)
            // For ids 1 and 8 to 11, flags is ORed with 1, so flags 4 gives 5 before the call.
            1 -> BoxKt.Box(modifier, composer, Updater.updateChangedFlags(flags or 1))
            2 -> AndroidCursorHandle_androidKt.DefaultCursorHandle(Updater.updateChangedFlags(1), flags, composer, modifier)
            3 -> CallStageKt.MemberCountPill(flags, Updater.updateChangedFlags(1), composer, modifier)
            4 -> RootViewKt.RootView(Updater.updateChangedFlags(1), flags, composer, modifier)
            5 -> OnBoardingViewKt.OnBoardingLogo(flags, Updater.updateChangedFlags(1), composer, modifier)
            6 -> AsyncFailureKt.AsyncLoading(Updater.updateChangedFlags(1), flags, composer, modifier)
            7 -> UserRowKt.SpaceHeaderRootView(flags, Updater.updateChangedFlags(1), composer, modifier)
            8 -> KClassifiers.ReplyToErrorContent(modifier, composer, Updater.updateChangedFlags(flags or 1))
            9 -> KClassifiers.ReplyToLoadingContent(modifier, composer, Updater.updateChangedFlags(flags or 1))
            10 -> CharsKt.StartButton(modifier, composer, Updater.updateChangedFlags(flags or 1))
            else -> CharsKt.StopButton(modifier, composer, Updater.updateChangedFlags(flags or 1))
        }
        // Always returns `Unit`, whichever branch ran.
        return Unit
    }

    /**
     * Takes the modifier first, then flags, then the id.
     */
    constructor(modifier: Modifier, flags: Int, classId: Int) {
        this.classId = classId
        this.modifier = modifier
        this.flags = flags
    }

    // The second argument is not stored.
    constructor(modifier: Modifier, extra: Int, flags: Int, classId: Int) {
        this.classId = classId
        this.modifier = modifier
        this.flags = flags
    }
}
