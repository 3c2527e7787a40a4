/*
 * Sets the shared minimized state, to true for ordinal 0 and false for any other, then calls
 * onChanged, so the callback always sees the new value.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState

class SetMinimizedAction(
    private val onChanged: () -> Unit,
    private val minimized: MutableState<Boolean>,
    private val ordinal: Int,
) : () -> Unit {

    override fun invoke() {
        when (this.ordinal) {
            0 -> {
                this.minimized.value = true
                onChanged()
            }

            else -> {
                this.minimized.value = false
                onChanged()
            }
        }
    }
}
