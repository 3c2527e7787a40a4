/*
 * Restarts CallControlsBar when classId is 0, or ElementCallScreen for any other classId, passing
 * the captured state and modifier with the composer from p1.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.ElementCallLowered.CallControlsBar
import io.element.android.call.ui.ElementCallLowered.ElementCallScreen
import androidx.compose.ui.Modifier

// The changed flags are not kept; the calls below pass fixed ones.
class ElementCallScreenLambda29(
    private val state: ElementCallScreenState,
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * p2 is only cast to Int? and then ignored. Each branch builds its own changed flags from the
     * fixed value 9 or 57.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as GapComposer
        p2 as Int?
        return when (classId) {
            0 -> {
                CallControlsBar(
                    state,
                    modifier,
                    p1,
                    ElementCallLowered.updateChangedFlags(9),
                )
                Unit
            }
            else -> {
                ElementCallScreen(
                    state,
                    modifier,
                    p1,
                    ElementCallLowered.updateChangedFlags(57),
                )
                Unit
            }
        }
    }
}
