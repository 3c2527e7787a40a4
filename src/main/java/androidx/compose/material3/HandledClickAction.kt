package androidx.compose.material3

/** The project's accessibility actions that run a callback, merged: id 12 the bottom sheet's click; handled. */
class HandledClickAction(private val id: Int, private val onClick: () -> Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        onClick()
        return true
    }
}
