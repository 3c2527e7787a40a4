package io.element.android.features.rageshake.api.screenshot

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.drawToBitmap

/** Takes a picture of the screen as it is, once, for a bug report; [onScreenshot] gets null when it can't be drawn. */
@Composable
fun TakeScreenshot(onScreenshot: (Bitmap?) -> Unit) {
    val view = LocalView.current
    LaunchedEffect(Unit) { onScreenshot(runCatching { view.rootView.drawToBitmap() }.getOrNull()) }
}
