package coil3

/** Owner of the project's merged [Builder] holder under this name. */
class ImageLoader {
    /** The project's merged holder under this name (R8-merged): four factories that a node factory reads. */
    class Builder(
        @JvmField val application: Any?,
        @JvmField val defaults: Any?,
        @JvmField val componentRegistry: Any?,
        @JvmField val extras: Any?,
    )
}
