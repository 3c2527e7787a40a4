/*
 * Holds the six arguments of one ElementCallWindow call and replays that call whenever it is
 * invoked with a composer, so the window can recompose from its captured controller, flags and
 * callbacks.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.ElementCallLowered.ElementCallWindow
import io.element.android.call.impl.DefaultElementCallController

class ElementCallWindowRestart : (Any?, Any?) -> Any? {
    @JvmField val classId: Int
    @JvmField val controller: DefaultElementCallController
    @JvmField val minimized: Boolean
    @JvmField val onMinimize: Function0<Unit>
    @JvmField val onRestore: Function0<Unit>
    @JvmField val pictureInPicture: Boolean
    @JvmField val onClose: Function0<Unit>

    // The changed mask is not kept; invoke always recomposes with a fresh mask.
    constructor(
        controller: DefaultElementCallController,
        minimized: Boolean,
        onMinimize: Function0<Unit>,
        onRestore: Function0<Unit>,
        pictureInPicture: Boolean,
        onClose: Function0<Unit>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.controller = controller
        this.minimized = minimized
        this.onMinimize = onMinimize
        this.onRestore = onRestore
        this.pictureInPicture = pictureInPicture
        this.onClose = onClose
    }

    /**
     * The incoming changed value is cast to Int only as a type check; the mask actually passed is
     * always built from 1, and the stored arguments are replayed unchanged.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (this.classId) {
            // Both branches make the same call, so the stored classId does not change the
            // result.
            0 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                ElementCallWindow(this.controller, this.minimized, this.onMinimize, this.onRestore, this.pictureInPicture, this.onClose, composer, ElementCallLowered.updateChangedFlags(1))
                return Unit
            }
            else -> {
                val composer2 = composerArg as GapComposer
                changedArg as Int
                ElementCallWindow(this.controller, this.minimized, this.onMinimize, this.onRestore, this.pictureInPicture, this.onClose, composer2, ElementCallLowered.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
