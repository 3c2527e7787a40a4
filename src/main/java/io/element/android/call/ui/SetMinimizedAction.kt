package io.element.android.call.ui

import androidx.compose.runtime.MutableState

class SetMinimizedAction(
    private val first: () -> Unit,
    private val second: MutableState<Boolean>,
    private val ordinal: Int,
) : () -> Unit {

    /**
     * The state is written before the callback runs, so the callback already sees the new value.
     */
    override fun invoke() {
        when (this.ordinal) {
            0 -> {
                this.second.value = true
                first()
            }

            else -> {
                this.second.value = false
                first()
            }
        }
    }
}
