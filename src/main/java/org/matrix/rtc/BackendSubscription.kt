package org.matrix.rtc

/** A subscription that [MatrixBackend] returned; the native core cancels it when done. */
interface BackendSubscription {
    fun cancel()

    companion object
}
