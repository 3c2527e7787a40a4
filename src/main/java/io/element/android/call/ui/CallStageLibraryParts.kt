@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState.PrefetchHandle
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.layout.SubcomposeLayoutState.PrecomposedSlotHandle
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref.ObjectRef

/*
 * The UI library's own parts that the library branches of CallStageLambda0 (1 to 6) reach under their compiled names.
 */

/** The wheel fling's check, handed the distance consumed so far, that ends the fling early when it returns true. */
typealias `CallStageKt$$ExternalSyntheticLambda34` = (Float) -> Boolean

/** The wheel-scrolling file's own check of a delta too small to scroll (private in the library), reached by reflection. */
object MouseWheelScrollingDeltas {
    private val isLow = Class.forName("androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt")
        .getDeclaredMethod("isLowScrollingDelta", Float::class.javaPrimitiveType).apply { isAccessible = true }

    fun isLowScrollingDelta(delta: Float): Boolean = isLow.invoke(null, delta) as Boolean

    internal val dispatch = MouseWheelScrollingLogic::class.java
        .getDeclaredMethod("dispatchMouseWheelScroll", NestedScrollScope::class.java, Float::class.javaPrimitiveType)
        .apply { isAccessible = true }
}

/** The wheel logic's own scroll of [delta] through [scope] (private in the library): returns the part consumed. */
internal fun MouseWheelScrollingLogic.dispatchMouseWheelScroll(scope: NestedScrollScope, delta: Float): Float =
    MouseWheelScrollingDeltas.dispatch.invoke(this, scope, delta) as Float

/**
 * Edit-command handlers merged into one class: id picks the body. 9: a text field's edits from the input method go to the
 * library's TextFieldDelegate with the field's processor, its value callback and the session once it has started.
 */
class TextFieldEditCommands(
    private val processor: EditProcessor,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val session: ObjectRef<TextInputSession?>,
    private val id: Int,
) : (List<EditCommand>) -> Unit {
    override fun invoke(commands: List<EditCommand>) = when (id) {
        9 -> TextFieldDelegate.onEditCommand(commands, processor, onValueChange, session.element)
        else -> throw IllegalArgumentException("Unknown lambda $id")
    }
}

/** The text field's input-session effect ends with nothing to undo, as the library's own does. */
class InputSessionEffectResult : DisposableEffectResult {
    override fun dispose() = Unit
}

/** The scope the wheel fling scrolls through, under the compiled name of the library's own one. */
internal typealias `ScrollingLogic$nestedScrollScope$1` = NestedScrollScope

/** The text field's edit-command handler, under its merged name. */
typealias `AppBarKt$$ExternalSyntheticLambda2` = TextFieldEditCommands

/** The text field's input-session effect result, under the compiled name of the library's own one. */
typealias `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1` = InputSessionEffectResult

/** A remote audio stream's level listener, under its merged name. */
typealias `MlnFfiOfflineOperations$1` = io.element.android.call.impl.rtc.media.MatrixRtcAudioLevelListener

/*
 * The animation library's own private state that the animation branches (1 and 2) of CallStageLambda0 read and write,
 * reached by reflection under the library's names.
 */
private fun declaredField(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

private fun declaredMethod(owner: Class<*>, name: String, vararg types: Class<*>?) =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }

private val clampToBoundsMethod = declaredMethod(Animatable::class.java, "clampToBounds", Any::class.java)
private val animationsField = declaredField(InfiniteTransition::class.java, "_animations")
private val startTimeNanosField = declaredField(InfiniteTransition::class.java, "startTimeNanos")
private val setRefreshChildNeeded = declaredMethod(InfiniteTransition::class.java, "setRefreshChildNeeded", Boolean::class.javaPrimitiveType)
private val setRunning = declaredMethod(InfiniteTransition::class.java, "setRunning", Boolean::class.javaPrimitiveType)
private val startOnTheNextFrameField = declaredField(InfiniteTransition.TransitionAnimationState::class.java, "startOnTheNextFrame")
private val playTimeNanosOffsetField = declaredField(InfiniteTransition.TransitionAnimationState::class.java, "playTimeNanosOffset")

/** The animatable's own clamp of [value] into its bounds. */
@Suppress("UNCHECKED_CAST")
internal fun <T, V : AnimationVector> Animatable<T, V>.clampToBounds(value: T): T = clampToBoundsMethod.invoke(this, value) as T

internal val InfiniteTransition._animations: MutableVector<*> get() = animationsField.get(this) as MutableVector<*>

internal var InfiniteTransition.startTimeNanos: Long
    get() = startTimeNanosField.getLong(this)
    set(value) = startTimeNanosField.setLong(this, value)

internal var InfiniteTransition.refreshChildNeeded: Boolean
    get() = throw UnsupportedOperationException("written only")
    set(value) {
        setRefreshChildNeeded.invoke(this, value)
    }

internal var InfiniteTransition.isRunning: Boolean
    get() = throw UnsupportedOperationException("written only")
    set(value) {
        setRunning.invoke(this, value)
    }

internal var InfiniteTransition.TransitionAnimationState<*, *>.startOnTheNextFrame: Boolean
    get() = startOnTheNextFrameField.getBoolean(this)
    set(value) = startOnTheNextFrameField.setBoolean(this, value)

internal var InfiniteTransition.TransitionAnimationState<*, *>.playTimeNanosOffset: Long
    get() = playTimeNanosOffsetField.getLong(this)
    set(value) = playTimeNanosOffsetField.setLong(this, value)

/** A grid prefetch request's precomposed item (the library's own, private in its request class), none before it is composed. */
private val precomposeHandleField =
    declaredField(Class.forName("androidx.compose.foundation.lazy.layout.PrefetchHandleProvider\$HandleAndRequestImpl"), "precomposeHandle")

internal val PrefetchHandle.precomposeHandle: PrecomposedSlotHandle? get() = precomposeHandleField.get(this) as PrecomposedSlotHandle?
