@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspended state of resolveForUser; on resume it re-enters the call and wraps the resolved id in a [UserId].
 */
class ResolveForUserContinuation(@JvmField val resolver: RealDiskCache.RealEditor, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    @JvmField var userIdentifier: String? = null
    @JvmField var iterator: Iterator<Any?>? = null
    @JvmField var client: RustMatrixClient? = null
    @JvmField var savedValue: Any? = null
    @JvmField var label: Int = 0
    /**
     * Holds the value or failure delivered by the latest resumption, for resolveForUser to read.
     */
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this@ResolveForUserContinuation.result = result
        // Sets the top bit and keeps the lower bits intact. For example, label 2 becomes
        // 0x80000002.
        label = label or Integer.MIN_VALUE
        val resolved = resolver.resolveForUser_Oawr9Ck(null, null, this)
        // While still waiting, return the marker unchanged so the caller stays suspended.
        if (resolved === COROUTINE_SUSPENDED) return resolved
        // A null id yields null rather than a UserId.
        val userId = resolved as String?
        return if (userId != null) UserId(userId) else null
    }
}
