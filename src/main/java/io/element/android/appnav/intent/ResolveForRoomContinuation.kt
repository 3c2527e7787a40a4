@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspended state of resolveForRoom; on resume it re-enters the call and wraps the resolved id in a [UserId].
 */
class ResolveForRoomContinuation(@JvmField val resolver: RealDiskCache.RealEditor, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    @JvmField var roomIdOrAlias: RoomIdOrAlias? = null
    @JvmField var iterator: Iterator<Any?>? = null
    @JvmField var list: List<*>? = null
    @JvmField var savedValue: Any? = null
    @JvmField var savedItem: Any? = null
    @JvmField var label: Int = 0
    /**
     * Holds the value or failure delivered by the latest resumption, for resolveForRoom to read.
     */
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this@ResolveForRoomContinuation.result = result
        // Sets the top bit and keeps the lower bits intact. For example, label 1 becomes
        // 0x80000001.
        label = label or Integer.MIN_VALUE
        val resolved = resolver.resolveForRoom_V9jG4Qo(null, null, this)
        // While still waiting, return the marker unchanged so the caller stays suspended and this
        // runs again on the next resume.
        if (resolved === COROUTINE_SUSPENDED) return resolved
        // A null id produces null instead of a UserId.
        val userId = resolved as String?
        return if (userId != null) UserId(userId) else null
    }
}
