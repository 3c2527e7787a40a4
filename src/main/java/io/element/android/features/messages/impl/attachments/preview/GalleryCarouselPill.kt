/*
 * Draws a carousel position label: white text on a half-transparent black pill. The Java
 * AttachmentMediaInfoKt bridge forwards to it with its arguments reordered.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Which of the [count] attachments the carousel shows, as "2 / 5"; [current] counts from 0. */
@Composable
fun GalleryCarouselPill(count: Int, current: Int, modifier: Modifier) {
    // With current 0 and count 3 the text reads "1 / 3". Background comes before padding, so the
    // pill covers the padding, and RoundedCornerShape(50) rounds the ends fully.
    Text("${current + 1} / $count", modifier.background(Color(0xAA000000), RoundedCornerShape(50)).padding(horizontal = 8.dp), color = Color.White)
}
