package org.maplibre.compose.resource

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref.BooleanRef
import org.maplibre.nativeffi.runtime.NetworkStatus

/** One watch of the network, tagged with its token; [closeable] ends it. */
internal class MonitorSession(val token: Any) {
    var closeable: AutoCloseable? = null
    var status: NetworkStatus? = null
}

/**
 * Hands the network status to [sink] while holders keep the monitor. Without a session, or before a session's first
 * reading, the status is online (1), so nothing is held back for want of a monitor.
 */
internal class RefCountedNetworkStatusMonitor(private val sink: (NetworkStatus) -> Any?) {
    val lock = ReentrantLock()
    var refCount = 0
    var session: MonitorSession? = null

    fun publishStatus() {
        lock.withLock { sink(session?.status ?: NetworkStatus(1)) }
    }

    /** A reading of the session [token]; readings of an ended session are dropped. */
    fun onNetworkStatus(token: Any, status: NetworkStatus) {
        lock.withLock {
            val current = session
            if (current == null || current.token !== token) return
            current.status = status
            publishStatus()
        }
    }

    /** Releases one hold, once per [released]; the last one ends the session. */
    fun release(released: BooleanRef) {
        lock.withLock {
            if (released.element) return
            released.element = true
            refCount--
            if (refCount == 0) {
                val ended = session
                session = null
                try {
                    ended?.closeable?.close()
                } finally {
                    publishStatus()
                }
            }
        }
    }
}

/** "Name(key=value, ...)" */
internal fun formatToString(name: String, vararg properties: Pair<String, Any?>): String =
    properties.joinToString(prefix = "$name(", postfix = ")") { (key, value) -> "$key=$value" }
