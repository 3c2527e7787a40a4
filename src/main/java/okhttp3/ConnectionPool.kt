package okhttp3

/** The project's merged holder under this name (R8-merged): a classId and the factory that a node factory reads, or nothing. */
class ConnectionPool(@JvmField val classId: Int, @JvmField val delegate: Any?) {
    constructor() : this(-1, null)
}
