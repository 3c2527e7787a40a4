package com.google.android.material.shape

/** Owner of the project's merged [Builder] holder under this name. */
class ShapeAppearanceModel {
    /** The project's merged holder under this name (R8-merged): twelve factories that a node factory reads. */
    class Builder(
        @JvmField val topLeftCorner: Any?,
        @JvmField val topRightCorner: Any?,
        @JvmField val bottomRightCorner: Any?,
        @JvmField val bottomLeftCorner: Any?,
        @JvmField val topLeftCornerSize: Any?,
        @JvmField val topRightCornerSize: Any?,
        @JvmField val bottomRightCornerSize: Any?,
        @JvmField val bottomLeftCornerSize: Any?,
        @JvmField val topEdge: Any?,
        @JvmField val rightEdge: Any?,
        @JvmField val bottomEdge: Any?,
        @JvmField val leftEdge: Any?,
    )
}
