package io.element.android.call.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import dz.nextbit.amin.R

/** The call screen's look: its [icons] and [colors]. Screens without one provided use the defaults. */
class ElementCallStyle(
    val icons: ElementCallIcons,
    val colors: ElementCallColors,
)

/** The call style in force, or null for the defaults. */
val LocalElementCallStyle = staticCompositionLocalOf<ElementCallStyle?> { null }

/** The call screen's colours: [iconPrimary] for its icons, [onOverlay] for what sits on the dark overlay. */
class ElementCallColors(
    val iconPrimary: Color,
    val onOverlay: Color,
) {
    companion object {
        /** The palette of the call screen's dark stage. */
        val Dark = ElementCallColors(iconPrimary = Color(0xFFEBEEF2), onOverlay = Color.White)
    }
}

/** The call screen's control icons. */
class ElementCallIcons(
    val overflow: ImageVector,
    val switchCamera: ImageVector,
    val endCall: ImageVector,
    val minimize: ImageVector,
) {
    companion object {
        /** The default icons. */
        @Composable
        fun default() = ElementCallIcons(
            overflow = ImageVector.vectorResource(R.drawable.ic_call_overflow),
            switchCamera = ImageVector.vectorResource(R.drawable.ic_call_switch_camera),
            endCall = ImageVector.vectorResource(R.drawable.ic_call_end),
            minimize = ImageVector.vectorResource(R.drawable.ic_call_minimize),
        )
    }
}
