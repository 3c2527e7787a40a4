@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspended state of restoreClients; on resume it re-enters the call.
 */
class RestoreClientsContinuation(@JvmField val resolver: RealDiskCache.RealEditor, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    @JvmField var collection: Collection<Any?>? = null
    @JvmField var iterator: Iterator<Any?>? = null
    @JvmField var userIdentifier: String? = null
    @JvmField var label: Int = 0
    /**
     * Holds the value or failure delivered by the latest resumption.
     */
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this@RestoreClientsContinuation.result = result
        // Sets the top bit and leaves the lower bits as they are.
        label = label or Integer.MIN_VALUE
        // Returns restoreClients' value unchanged, including the suspension marker, with no
        // wrapping.
        return resolver.restoreClients(null, this)
    }
}
