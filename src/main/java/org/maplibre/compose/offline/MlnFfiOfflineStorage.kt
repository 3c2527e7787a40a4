package org.maplibre.compose.offline

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.maplibre.compose.logging.MapLogger

public sealed interface OfflineStorageState {
    public data object Loading : OfflineStorageState

    /** The storage is open; [packs] holds the latest download progress of each pack by id. */
    public data class Ready(val packs: Map<Long, DownloadProgress>) : OfflineStorageState

    public data class Failed(val cause: Throwable) : OfflineStorageState
}

/** No storage has been asked for. */
public data object UnspecifiedOfflineStorageState : OfflineStorageState

/** The offline pack storage kept by the native runtime; runtime events publish the progress of its packs. */
public class MlnFfiOfflineStorage(
    public val logger: MapLogger?,
    initialState: OfflineStorageState = OfflineStorageState.Ready(emptyMap()),
) : AutoCloseable {
    /** Checks that a call comes from the runtime that owns this storage. */
    public val runtimeGuard: AtomicReference<() -> Unit> = AtomicReference {}
    private val mutableState = MutableStateFlow(initialState)
    public val state: StateFlow<OfflineStorageState> get() = mutableState

    /** Records the progress of pack [id]; dropped unless the storage is ready. */
    public fun publishProgress(id: Long, progress: DownloadProgress) {
        runtimeGuard.get().invoke()
        mutableState.update { state ->
            if (state is OfflineStorageState.Ready) OfflineStorageState.Ready(state.packs + (id to progress)) else state
        }
    }

    override fun close() {
        runtimeGuard.get().invoke()
        mutableState.value = OfflineStorageState.Failed(IllegalStateException("The offline storage is closed"))
    }
}
