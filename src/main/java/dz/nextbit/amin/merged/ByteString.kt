package dz.nextbit.amin.merged

/** Owner of the project's merged class that the first commit names `okio.ByteString.Companion` (okio's own ByteString is on the class path). */
class ByteString {
    /** A stateless object, or a holder of one value. */
    open class Companion(@JvmField val delegate: Any?) {
        constructor() : this(null)

        /** The bare name `ByteString.Companion`, used as a value, is this stateless instance. */
        companion object Stateless : ByteString.Companion()
    }
}
