package coil3

/** Owner of the project's merged [Builder] holder under this name. */
class ComponentRegistry {
    /** The project's merged holder under this name (R8-merged): five factories that a node factory reads, two services, or a classId alone. */
    class Builder(
        @JvmField val interceptors: Any?,
        @JvmField val mappers: Any?,
        @JvmField val keyers: Any?,
        @JvmField val lazyFetcherFactories: Any?,
        @JvmField val lazyDecoderFactories: Any?,
    ) {
        @JvmField var classId: Int = -1

        constructor(interceptors: Any?, mappers: Any?) : this(interceptors, mappers, null, null, null)

        constructor(classId: Int) : this(null, null, null, null, null) {
            this.classId = classId
        }
    }
}
