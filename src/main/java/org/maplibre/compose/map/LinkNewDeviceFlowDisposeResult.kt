package org.maplibre.compose.map

import androidx.compose.runtime.DisposableEffectResult
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode

/**
 * Ends of disposable effects that capture one value, merged into one class: [id] picks the body. 17: the "link a new
 * device" flow leaves the screen, and its handlers drop the link in progress.
 */
class LinkNewDeviceFlowDisposeResult(private val id: Int, private val captured: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (id) {
            17 -> (captured as LinkNewDeviceFlowNode).let {
                it.linkNewMobileHandler.reset()
                it.linkNewDesktopHandler.reset()
            }
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
    }
}
