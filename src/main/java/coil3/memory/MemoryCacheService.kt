package coil3.memory

/** The project's merged holder under this name (R8-merged): a classId and the factory or service it holds. */
class MemoryCacheService(@JvmField val classId: Int, @JvmField val imageLoader: Any?)
