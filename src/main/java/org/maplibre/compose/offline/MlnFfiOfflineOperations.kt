package org.maplibre.compose.offline

/** The offline operations on [storage]: they start only while it is [open]. */
public class MlnFfiOfflineOperations(private val storage: MlnFfiOfflineStorage) {
    /** Whether the storage is still open (not closed, which fails its state). */
    public val open: Boolean get() = storage.state.value !is OfflineStorageState.Failed
}

/** An offline operation that could not run on the storage. */
public class OfflineStorageException(message: String, cause: Throwable?) : Exception(message, cause)
