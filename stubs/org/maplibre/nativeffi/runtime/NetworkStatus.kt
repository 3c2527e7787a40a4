// Stand-in for maplibre-native-ffi's runtime types (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.runtime

/** The engine's network status: 1 online, 2 offline. */
data class NetworkStatus(val nativeValue: Int)

/** An event from the engine's runtime: its type number, payload and message. */
data class RuntimeEvent(val type: Int, val payload: RuntimeEventPayload?, val message: String)

/** Download state of an offline region. */
data class OfflineRegionStatus(
    val downloadState: Int,
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val completedTileCount: Long,
    val completedTileSize: Long,
    val requiredResourceCount: Long,
    val requiredResourceCountIsPrecise: Boolean,
    val complete: Boolean,
)

/** The payload of a runtime event. */
interface RuntimeEventPayload {
    data class OfflineRegionStatusChanged(val regionId: Long, val status: OfflineRegionStatus) : RuntimeEventPayload

    data class OfflineRegionResponseError(val regionId: Long, val reason: Int) : RuntimeEventPayload

    data class OfflineRegionTileCountLimit(val regionId: Long, val limit: Long) : RuntimeEventPayload
}
