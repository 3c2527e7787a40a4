package coil3.disk

/** The project's holder classes under this name (R8-merged); the graph and the synthesizer hand values in them. */
class RealDiskCache {
    /** Holds one value: a factory in the graph, a channel context in the synthesizer's voice operation. */
    class RealEditor(@JvmField val editor: Any?)
}
