package org.maplibre.compose.offline

/** How far the download of an offline pack has come. */
public sealed interface DownloadProgress {
    public data class Healthy(
        val completedResourceCount: Long,
        val completedResourceSize: Long,
        val completedTileCount: Long,
        val completedTileSize: Long,
        val status: DownloadStatus,
        val requiredCountIsPrecise: Boolean,
        val requiredResourceCount: Long,
    ) : DownloadProgress

    public data class Error(val reason: String, val message: String) : DownloadProgress

    public data class TileLimitExceeded(val limit: Long) : DownloadProgress
}

public sealed interface DownloadStatus {
    public data object Complete : DownloadStatus
    public data object Downloading : DownloadStatus
    public data object Paused : DownloadStatus
}

/** A download state number the library does not know, kept as it came. */
public data class UnrecognizedDownloadStatus(val nativeValue: Int) : DownloadStatus
