/*
 * Tests how runtime events become per-pack progress in MlnFfiOfflineStorage's Ready state, through
 * the handler that MapConnectivityMonitor2 builds over that storage. A status change updates a
 * pack as Healthy, a response error becomes Error, and a tile limit becomes TileLimitExceeded. An
 * event whose payload does not fit its type, or that has no payload, leaves no progress. The
 * storage's logger records the level of each entry it is given.
 */
package org.maplibre.compose.resource

import org.junit.Assert.assertEquals
import org.junit.Test
import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.offline.DownloadProgress
import org.maplibre.compose.offline.DownloadStatus
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.OfflineStorageState
import org.maplibre.compose.offline.UnrecognizedDownloadStatus
import org.maplibre.nativeffi.runtime.OfflineRegionStatus
import org.maplibre.nativeffi.runtime.RuntimeEvent
import org.maplibre.nativeffi.runtime.RuntimeEventPayload

class OfflineProgressTest {
    @Test
    fun runtimeEventsBecomeTheProgressOfTheirPack() {
        val logged = mutableListOf<MapLogLevel>()
        val storage = MlnFfiOfflineStorage({ level, _, _, _, _ -> logged += level })
        val onEvent = MapConnectivityMonitor2(5, storage)
        // Only the state and complete flags vary; the other fields come out as Healthy(3, 300, 2,
        // 200, status, true, 10), where the sixth argument, 10, moves to the end.
        fun status(state: Int, complete: Boolean) = OfflineRegionStatus(state, 3, 300, 2, 200, 10, true, complete)
        fun progress(id: Long) = (storage.state.value as OfflineStorageState.Ready).packs[id]

        // State 1 gives Downloading.
        onEvent(RuntimeEvent(19, RuntimeEventPayload.OfflineRegionStatusChanged(1, status(1, false)), ""))
        assertEquals(DownloadProgress.Healthy(3, 300, 2, 200, DownloadStatus.Downloading, true, 10), progress(1))
        // State 0 with complete set gives Complete.
        onEvent(RuntimeEvent(19, RuntimeEventPayload.OfflineRegionStatusChanged(1, status(0, true)), ""))
        assertEquals(DownloadStatus.Complete, (progress(1) as DownloadProgress.Healthy).status)
        // An unknown state is kept as its raw value, 9.
        onEvent(RuntimeEvent(19, RuntimeEventPayload.OfflineRegionStatusChanged(2, status(9, false)), ""))
        assertEquals(UnrecognizedDownloadStatus(9), (progress(2) as DownloadProgress.Healthy).status)

        // A blank message is replaced by a default text, and reason 3 is named Connection.
        onEvent(RuntimeEvent(20, RuntimeEventPayload.OfflineRegionResponseError(3, 3), " "))
        assertEquals(DownloadProgress.Error("Connection", "MapLibre could not download an offline resource"), progress(3))
        // An unknown reason is shown as its number, and the message is kept.
        onEvent(RuntimeEvent(20, RuntimeEventPayload.OfflineRegionResponseError(4, 9), "gone"))
        assertEquals(DownloadProgress.Error("9", "gone"), progress(4))
        onEvent(RuntimeEvent(21, RuntimeEventPayload.OfflineRegionTileCountLimit(5, 6000), ""))
        assertEquals(DownloadProgress.TileLimitExceeded(6000), progress(5))
        // Type 20 with a tile-limit payload is not applied, so pack 6 gets no progress.
        onEvent(RuntimeEvent(20, RuntimeEventPayload.OfflineRegionTileCountLimit(6, 1), "")) // payload of another type
        onEvent(RuntimeEvent(7, null, "render"))

        assertEquals(null, progress(6))
        // Across these events the logger received two errors, then a warning, then a debug entry,
        // in that order.
        assertEquals(listOf(MapLogLevel.Error, MapLogLevel.Error, MapLogLevel.Warning, MapLogLevel.Debug), logged)
    }
}
