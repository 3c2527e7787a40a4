package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.MutableState

/** Runs once the parent-space sheet has hidden: the sheet is no longer shown. */
class ParentSpaceSheetHiddenHandler(
    private val visibilityState: MutableState<*>,
    private val completion: Any?,
    private val id: Int,
) : (Throwable?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cause: Throwable?) {
        (visibilityState as MutableState<Boolean>).value = false
    }
}
