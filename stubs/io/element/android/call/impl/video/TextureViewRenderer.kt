package io.element.android.call.impl.video

import android.content.Context
import android.view.TextureView

/*
 * Stand-in for the call's EGL video renderer (a TextureView drawn by an EGL renderer thread) and the frames it keeps,
 * which can't be had: the renderer draws nothing; releasing the EGL renderer or a frame marks it released, once.
 */

/** A video tile's view; its [eglRenderer] draws frames onto the view's surface. */
class TextureViewRenderer(context: Context) : TextureView(context) {
    val eglRenderer = EglRenderer()
}

/** The renderer's EGL side; [release] frees it, and a released renderer draws no more. */
class EglRenderer {
    var isReleased = false
        private set

    fun release() {
        isReleased = true
    }
}

/** A frame kept by the renderer (the last one drawn); [release] gives it back to the decoder. */
class RenderedFrame {
    var isReleased = false
        private set

    fun release() {
        isReleased = true
    }
}
