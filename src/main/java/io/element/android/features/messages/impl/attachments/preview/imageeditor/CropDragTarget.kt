package io.element.android.features.messages.impl.attachments.preview.imageeditor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/** The crop in parts (0 to 1) of the image, as [AttachmentImageEditorState.cropRect] holds it. */
typealias NormalizedCropRect = Rect

/** What a touch on the crop area drags: the whole crop, one of its corners or one of its edges. */
sealed interface CropDragTarget {
    data object Move : CropDragTarget

    enum class Corner : CropDragTarget { TopLeft, TopRight, BottomRight, BottomLeft }

    enum class Edge : CropDragTarget { Top, Right, Bottom, Left }
}

/** Where the handle of [target] sits over an image drawn at [size]: a corner, an edge's middle, or the crop's centre for a move. */
fun computeOffset(target: CropDragTarget, crop: NormalizedCropRect, size: Size): Offset {
    val left = crop.left * size.width
    val top = crop.top * size.height
    val right = crop.right * size.width
    val bottom = crop.bottom * size.height
    val centerX = (left + right) / 2
    val centerY = (top + bottom) / 2
    return when (target) {
        CropDragTarget.Move -> Offset(centerX, centerY)
        CropDragTarget.Corner.TopLeft -> Offset(left, top)
        CropDragTarget.Corner.TopRight -> Offset(right, top)
        CropDragTarget.Corner.BottomRight -> Offset(right, bottom)
        CropDragTarget.Corner.BottomLeft -> Offset(left, bottom)
        CropDragTarget.Edge.Top -> Offset(centerX, top)
        CropDragTarget.Edge.Right -> Offset(right, centerY)
        CropDragTarget.Edge.Bottom -> Offset(centerX, bottom)
        CropDragTarget.Edge.Left -> Offset(left, centerY)
    }
}
