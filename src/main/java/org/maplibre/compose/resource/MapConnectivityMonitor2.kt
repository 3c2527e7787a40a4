/*
 * Dispatches one input value by classId to a fixed behaviour against receiver. Id 0 validates a
 * NetworkStatus and passes its native value to the native network status setter. Ids 3 and 4 read
 * a property through a PropertyAccessor. Any id not listed handles a RuntimeEvent for an
 * MlnFfiOfflineStorage, turning offline region events into logging and published download
 * progress. MapConnectivity builds it with id 0 and Maplibre to drive the network status.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package org.maplibre.compose.resource

import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.offline.DownloadProgress
import org.maplibre.compose.offline.DownloadStatus
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.UnrecognizedDownloadStatus
import org.maplibre.nativeffi.Maplibre
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.error.NativeErrorException
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.runtime.NetworkStatus
import org.maplibre.nativeffi.runtime.RuntimeEvent
import org.maplibre.nativeffi.runtime.RuntimeEventPayload
import okio.Options
import kotlinx.datetime.internal.format.PropertyAccessor
import kotlinx.datetime.internal.format.Truth

/**
 * classId selects the branch in invoke, and receiver must be of the type that branch casts to, or
 * the cast throws ClassCastException.
 */
internal class MapConnectivityMonitor2(private val classId: Int, private val receiver: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val nativeValue = (value as NetworkStatus).nativeValue
                (receiver as Maplibre)
                val unit: Unit = with(receiver) {
                    // The native library is loaded before the value is checked and the native
                    // setter is called.
                    NativeAccess.ensureLoaded()
                    fun invalidArgument(detail: String): Nothing =
                        throw NativeErrorException(-1, -1, detail)

                    // Only 1 and 2 pass; any other value, such as 0, throws NativeErrorException
                    // before the native call, so the setter only ever receives those two values.
                    when (nativeValue) {
                        // 1: online, 2: offline
                        1,
                        2,
                        -> { }

                        else -> invalidArgument("Unknown network status cannot be used as input: $nativeValue")
                    }

                    Options.check(MaplibreNativeC.mln_network_status_set(nativeValue))
                }
                return unit
            }
            1 -> {
                (receiver as Truth)
                return true
            }
            2 -> {
                throw NullPointerException()
            }
            3, 4 -> {
                // Ids 3 and 4 share this path and return the getter's non-null result for value.
                return (receiver as PropertyAccessor<Any?, Int>).getterNotNull(value)
            }
            else -> {
                // Here value must be a RuntimeEvent and receiver an MlnFfiOfflineStorage; a
                // payload that is not the class expected for its event type is skipped through
                // as?, so nothing is logged or published for it.
                val event = value as RuntimeEvent
                val receiver = receiver as MlnFfiOfflineStorage
                val logger = receiver.logger
                when (event.type) {
                    // Offline region status changed
                    19 -> {
                        (event.payload as? RuntimeEventPayload.OfflineRegionStatusChanged)?.let { payload ->
                            val regionId = payload.regionId
                            val status = payload.status
                            receiver.publishProgress(
                                id = regionId,
                                progress = DownloadProgress.Healthy(
                                    completedResourceCount = status.completedResourceCount,
                                    completedResourceSize = status.completedResourceSize,
                                    completedTileCount = status.completedTileCount,
                                    completedTileSize = status.completedTileSize,
                                    status = if (status.complete) {
                                        // The complete flag takes precedence over downloadState,
                                        // so a finished region reports Complete even while its
                                        // download state is 1.
                                        DownloadStatus.Complete
                                    } else when (status.downloadState) {
                                        // Any other state, such as 7, is kept as
                                        // UnrecognizedDownloadStatus(7) rather than dropped.
                                        1 -> DownloadStatus.Downloading
                                        0 -> DownloadStatus.Paused
                                        else -> UnrecognizedDownloadStatus(status.downloadState)
                                    },
                                    requiredCountIsPrecise = status.requiredResourceCountIsPrecise,
                                    requiredResourceCount = status.requiredResourceCount,
                                ),
                            )
                        }
                    }

                    // Offline region response error
                    20 -> {
                        (event.payload as? RuntimeEventPayload.OfflineRegionResponseError)?.let { payload ->
                            val reason = payload.reason.let { reason ->
                                when (reason) {
                                    // Known reason codes become names; any other code, such as 9,
                                    // becomes its decimal text "9".
                                    1 -> "NotFound"
                                    2 -> "Server"
                                    3 -> "Connection"
                                    4 -> "RateLimit"
                                    5 -> "Other"
                                    else -> reason.toString()
                                }
                            }

                            // A blank event message falls back to a generic text, so the published
                            // error always carries a message.
                            val message = event.message.ifBlank {
                                "MapLibre could not download an offline resource"
                            }

                            // When the storage has no logger, logging is skipped but the progress
                            // is still published.
                            logger?.log(
                                MapLogLevel.Error,
                                null,
                                { "$payload $reason $message" },
                                MapLogSource.Library,
                                null,
                            )

                            receiver.publishProgress(
                                id = payload.regionId,
                                progress = DownloadProgress.Error(
                                    reason = reason,
                                    message = message,
                                ),
                            )
                        }
                    }

                    // Offline region tile count limit reached
                    21 -> {
                        (event.payload as? RuntimeEventPayload.OfflineRegionTileCountLimit)?.let { payload ->
                            logger?.log(MapLogLevel.Warning, null, { "$payload" }, MapLogSource.Library, null)

                            // Publishes the payload's limit as TileLimitExceeded progress after
                            // logging a warning.
                            receiver.publishProgress(
                                id = payload.regionId,
                                progress = DownloadProgress.TileLimitExceeded(
                                    limit = payload.limit,
                                ),
                            )
                        }
                    }

                    else -> {
                        // Every other event type is only logged at debug level and changes no
                        // progress.
                        logger?.log(MapLogLevel.Debug, null, { "$event" }, MapLogSource.Library, null)
                    }
                }
                // Event handling always returns Unit, whichever event type arrived.
                return Unit
            }
        }
    }
}
