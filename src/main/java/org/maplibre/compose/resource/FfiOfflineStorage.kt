/*
 * Wraps a native offline storage handle. Construction installs the runtime ownership guard on the
 * handle, closing delegates to the handle, and toString renders a summary from the handle's
 * current state value.
 */
package org.maplibre.compose.resource

import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.OfflineStorageState
import org.maplibre.compose.offline.UnspecifiedOfflineStorageState

public class FfiOfflineStorage internal constructor(
    private val handle: MlnFfiOfflineStorage,
    runtimeOwnershipGuard: () -> Unit,
) : AutoCloseable {
    init {
        handle.runtimeGuard.set(runtimeOwnershipGuard)
    }

    override fun close() {
        handle.close()
    }

    override fun toString(): String {
        // The state is read once, so the branch and its pack count or cause come from the same
        // snapshot; for example, a Ready storage holding three packs prints state Ready with packs
        // 3.
        return when (val state = handle.state.value) {
            OfflineStorageState.Loading -> formatToString("OfflineStorage", "state" to "Loading")
            is OfflineStorageState.Ready ->
                formatToString("OfflineStorage", "state" to "Ready", "packs" to state.packs.size)
            is OfflineStorageState.Failed -> formatToString("OfflineStorage", "state" to "Failed", "cause" to state.cause)
            UnspecifiedOfflineStorageState ->
                formatToString("OfflineStorage", "state" to state)
        }
    }
}
