package io.element.android.features.messages.impl.attachments.preview.imageeditor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput

/** The crop of an image being edited before it is sent: [cropRect] in parts (0 to 1) of the image. */
data class AttachmentImageEditorState(val cropRect: Rect)

/**
 * The image editor's crop area: the crop rectangle over the image, which a drag moves; each move gives
 * [onCropChange] the new crop, kept inside the image.
 */
@Composable
fun CropEditorCanvas(state: AttachmentImageEditorState, onCropChange: (Rect) -> Unit) {
    Canvas(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).pointerInput(state) {
            detectDragGestures { _, drag ->
                val rect = state.cropRect
                val dx = (drag.x / size.width).coerceIn(-rect.left, 1f - rect.right)
                val dy = (drag.y / size.height).coerceIn(-rect.top, 1f - rect.bottom)
                onCropChange(rect.translate(dx, dy))
            }
        },
    ) {
        val rect = state.cropRect
        drawRect(Color.White, Offset(rect.left * size.width, rect.top * size.height), Size(rect.width * size.width, rect.height * size.height), style = Stroke(2f))
    }
}
