package io.element.android.call.impl.video

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/**
 * Stand-in for the video renderer (an EGL surface in the real app), which can't be had: draws the latest
 * frame's luma plane as a grey picture. Nothing is drawn before the first frame.
 */
@Composable
fun StandInVideoRenderer(frames: Flow<FfiVideoFrameData>, contentDescription: String, modifier: Modifier = Modifier) {
    val frame by frames.collectAsState(null)
    val latest = frame ?: return
    val bitmap = remember(latest) {
        val width = latest.width.toInt()
        val height = latest.height.toInt()
        val pixels = IntArray(width * height) { i ->
            val y = latest.dataY[(i / width) * latest.strideY.toInt() + i % width].toInt() and 0xff
            (0xff shl 24) or (y shl 16) or (y shl 8) or y
        }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
    Image(bitmap, contentDescription, modifier, contentScale = ContentScale.Crop)
}
