package io.element.android.compound.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stand-in for the maker's icon set of the same name (compound, not fetched), with the called icons only. Each is a
 * placeholder of one solid shape on a 24 x 24 grid, a different shape per icon so that they tell apart.
 */
object CompoundIcons {
    /** A circle. */
    @Composable fun UserProfile(): ImageVector = icon("UserProfile") {
        moveTo(12f, 3f); arcTo(9f, 9f, 0f, true, true, 11.99f, 3f); close()
    }

    /** A diamond. */
    @Composable fun Compass(): ImageVector = icon("Compass") {
        moveTo(12f, 2f); lineTo(22f, 12f); lineTo(12f, 22f); lineTo(2f, 12f); close()
    }

    /** A triangle pointing up. */
    @Composable fun Share(): ImageVector = icon("Share") {
        moveTo(12f, 3f); lineTo(21f, 20f); lineTo(3f, 20f); close()
    }

    /** A plus sign. */
    @Composable fun Add(): ImageVector = icon("Add") {
        moveTo(10f, 3f); lineTo(14f, 3f); lineTo(14f, 10f); lineTo(21f, 10f); lineTo(21f, 14f); lineTo(14f, 14f)
        lineTo(14f, 21f); lineTo(10f, 21f); lineTo(10f, 14f); lineTo(3f, 14f); lineTo(3f, 10f); lineTo(10f, 10f); close()
    }

    private fun icon(name: String, shape: PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathBuilder = shape).build()
}
