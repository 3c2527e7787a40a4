package io.element.android.libraries.matrix.impl.room

/**
 * A merged holder of three graph bindings: each factory that builds one puts its own providers or values in the
 * three slots and reads them back with the types it put there.
 */
class RoomSyncSubscriber(
    @JvmField val roomListService: Any?,
    @JvmField val dispatchers: Any?,
    @JvmField val mutex: Any?,
) {
    /** The holder of one value (the build meta of the permalink session resolver's id 28). */
    constructor(buildMeta: Any?) : this(buildMeta, null, null)
}
