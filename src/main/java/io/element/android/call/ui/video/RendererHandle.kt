package io.element.android.call.ui.video

import io.element.android.call.impl.video.RenderedFrame
import io.element.android.call.impl.video.TextureViewRenderer

/**
 * A tile's video renderer and the last frame it drew, shared by the tile's view and its frame collector: both
 * read and change them under [lock].
 */
class RendererHandle {
    val lock = Any()
    var renderer: TextureViewRenderer? = null
    var lastFrame: RenderedFrame? = null
}
