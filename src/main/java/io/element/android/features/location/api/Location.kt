package io.element.android.features.location.api

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import io.element.android.libraries.designsystem.components.PinVariant
import io.element.android.libraries.designsystem.theme.components.Text
import java.util.Locale

/** A place on Earth, in degrees, known to within [accuracy] metres. */
data class Location(val lat: Double, val lon: Double, val accuracy: Float)

/**
 * A location's map in the whole space given: the pin of [pinVariant] at [location] (no map tiles are drawn here, so
 * the pin comes with its coordinates), or a spinner while [isLoading].
 */
@Composable
fun BoxWithConstraintsScope.LoadableMapContent(location: Location, pinVariant: PinVariant, contentDescription: String, isLoading: Boolean) {
    Box(Modifier.size(maxWidth, maxHeight).semantics { this.contentDescription = contentDescription }, contentAlignment = Alignment.Center) {
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(if (pinVariant == PinVariant.StaleLocation) "○" else "📍")
                Text(String.format(Locale.ROOT, "%.5f, %.5f", location.lat, location.lon))
            }
        }
    }
}
