@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

/*
 * Adapts two-argument callbacks around one stored function, with classId choosing the behaviour.
 * Some branches call a composable with the composer from p1: ReportScreenReader,
 * AnalyticsOptInFooter, Operation.State.TakeScreenshot or BackButton. Where wrapper lambdas are
 * needed, the composer remembers them and rebuilds them only when function changes. Branches 2 to
 * 5 turn two strings into a Link for function. Branch 6 turns lifecycle resume and pause into
 * rageshake detection events.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered.ReportScreenReader
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.Operation
import io.element.android.call.ui.CallUiLowered.AnalyticsOptInFooter
import io.element.android.features.analytics.impl.AnalyticsOptInAnswer
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import io.element.android.features.roomdetails.impl.RoomDetailsClick
import io.element.android.wysiwyg.link.Link
import io.element.android.call.ui.CallUiLowered.BackButton

/**
 * function is the only captured value. Each branch calls it as a plain callback or hands it to a
 * composable or a remembered wrapper.
 */
class ElementCallScreenLambda14(
    private val classId: Int,
    private val function: (Any?) -> Unit,
) : (Any?, Any?) -> Any? {

    // The changed flags are not kept; the calls below pass fixed ones.
    @Suppress("UNUSED_PARAMETER")
    constructor(function: (Any?) -> Unit, changed: Int, classId: Int) : this(classId, function)

    /**
     * p2 carries changed flags in branches 1 and 8 or more, a second string in branches 2 to 5,
     * and a lifecycle event in branch 6. Branches 0 and 7 never read it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                // ReportScreenReader gets changed flags computed from a fixed value, not from the
                // caller's p2.
                ReportScreenReader(
                    function,
                    composer,
                    CallUiLowered.updateChangedFlags(1),
                )
                return Unit
            }
            1 -> {
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // The second shouldExecute argument is false only when the low two flag bits equal
                // 2. For example, flags 2 give false, while 0 or 3 give true.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changed = composer.changed(function)
                    var rememberedValue = composer.rememberedValue()
                    // A new wrapper is built only if function changed or the slot is still empty.
                    // Otherwise the earlier instance is reused, so the footer keeps a stable
                    // lambda across recompositions.
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = AnalyticsOptInAnswer(1, function)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onEnableAnalyticsClicked = rememberedValue as () -> Unit
                    // Each remembered value takes its own slot in call order. Swapping these two
                    // blocks would hand each wrapper the other's stored value on the next
                    // recomposition.
                    val changed2 = composer.changed(function)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changed2 || rememberedValue2 === Composer.Empty) {
                        rememberedValue2 = AnalyticsOptInAnswer(2, function)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onDisableAnalyticsClicked = rememberedValue2 as () -> Unit
                    AnalyticsOptInFooter(
                        onEnableAnalyticsClicked,
                        onDisableAnalyticsClicked,
                        composer,
                        0,
                    )
                } else {
                    // When skipped, the footer's earlier output stays in place and no wrappers are
                    // read.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // The four classIds behave the same. The first string fills the Link's first argument
            // and the second string its second, so ("a", "b") yields Link("a", "b").
            2, 3, 4, 5 -> {
                p1 as String
                p2 as String
                function.invoke(Link(p1, p2))
                return Unit
            }
            6 -> {
                p1 as LifecycleOwner
                p2 as Lifecycle.Event
                // Only ON_RESUME and ON_PAUSE send anything. ON_START, ON_STOP and the rest are
                // ignored.
                when (p2) {
                    Lifecycle.Event.ON_RESUME -> function.invoke(
                        RageshakeDetectionEvent.StartDetection,
                    )
                    Lifecycle.Event.ON_PAUSE -> function.invoke(
                        RageshakeDetectionEvent.StopDetection,
                    )
                    else -> {}
                }
                return Unit
            }
            7 -> {
                val composer = p1 as GapComposer
                // TakeScreenshot receives function and fixed changed flags, as in branch 0.
                Operation.State.TakeScreenshot(
                    function,
                    composer,
                    CallUiLowered.updateChangedFlags(1),
                )
                return Unit
            }
            else -> {
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // This uses the same skip test as branch 1, so a skipped call keeps the previous
                // back button.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changed4 = composer.changed(function)
                    var rememberedValue4 = composer.rememberedValue()
                    if (changed4 || rememberedValue4 === Composer.Empty) {
                        // The BackButton click handler is RoomDetailsClick with selector 24
                        // wrapping function, and it is rebuilt only when function changes.
                        rememberedValue4 = RoomDetailsClick(24, function)
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    BackButton(
                        rememberedValue4 as () -> Unit,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
