package io.element.android.libraries.matrix.impl.util

import org.matrix.rustcomponents.sdk.TaskHandle

/** Stops the SDK task and frees its handle. */
fun TaskHandle.cancelAndDestroy() {
    cancel()
    destroy()
}
