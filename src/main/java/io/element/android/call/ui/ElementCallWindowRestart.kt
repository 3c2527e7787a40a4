/*
 * Holds the six arguments of one ElementCallWindow call and replays that call whenever it is
 * invoked with a composer, so the window can recompose from its captured controller, flags and
 * callbacks.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.ElementCallLowered as Updater
import io.element.android.call.ui.ElementCallLowered.ElementCallWindow
import io.element.android.call.impl.DefaultElementCallController

class ElementCallWindowRestart : (Any?, Any?) -> Any? {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: DefaultElementCallController
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Function0<Unit>
    @JvmField val `f$3`: Function0<Unit>
    @JvmField val `f$4`: Boolean
    @JvmField val `f$5`: Function0<Unit>

    // The changed mask is not kept; invoke always recomposes with a fresh mask.
    constructor(
        controller: DefaultElementCallController,
        firstFlag: Boolean,
        firstAction: Function0<Unit>,
        secondAction: Function0<Unit>,
        secondFlag: Boolean,
        thirdAction: Function0<Unit>,
        changed: Int,
        classId: Int,
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = controller
        this.`f$1` = firstFlag
        this.`f$2` = firstAction
        this.`f$3` = secondAction
        this.`f$4` = secondFlag
        this.`f$5` = thirdAction
    }

    /**
     * The incoming changed value is cast to Int only as a type check; the mask actually passed is
     * always built from 1, and the stored arguments are replayed unchanged.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (this.`$r8$classId`) {
            // Both branches make the same call, so the stored $r8$classId does not change the
            // result.
            0 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                ElementCallWindow(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                val composer2 = composerArg as GapComposer
                changedArg as Int
                ElementCallWindow(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, composer2, Updater.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
