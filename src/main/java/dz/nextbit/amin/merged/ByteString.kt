package dz.nextbit.amin.merged

import androidx.compose.runtime.Composable
import io.element.android.features.logout.api.direct.DirectLogoutState
import io.element.android.features.logout.impl.direct.DirectLogoutView

/** Owner of the project's merged class that the first commit names `okio.ByteString.Companion` (okio's own ByteString is on the class path). */
class ByteString {
    /** A stateless object, or a holder of one value. */
    open class Companion(@JvmField val delegate: Any?) {
        constructor() : this(null)

        /** As the direct sign-out's renderer: its dialogs for [state]. */
        @Composable
        fun Render(state: DirectLogoutState) = DirectLogoutView(state)

        /** The bare name `ByteString.Companion`, used as a value, is this stateless instance. */
        companion object Stateless : ByteString.Companion()
    }
}
