package io.element.android.features.home.impl.spaces

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

/**
 * Lambdas of the home's spaces view merged into one class; [classId] picks the body. 1: the size animation of the
 * content's cross-fade, which spans its 150 ms fade-out and the 150 ms fade-in after it.
 */
class HomeSpacesSizeAnimationSpec(private val classId: Int) : (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> {
    override fun invoke(initialSize: IntSize, targetSize: IntSize): FiniteAnimationSpec<IntSize> = when (classId) {
        1 -> tween(300)
        else -> error("HomeSpacesSizeAnimationSpec: no size animation for classId $classId")
    }
}
