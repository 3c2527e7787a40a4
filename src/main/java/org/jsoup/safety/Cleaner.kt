package org.jsoup.safety

/** The project's merged class under this name (R8-merged): a classId with the factory a node factory reads, or a pair of services. */
class Cleaner(@JvmField val classId: Int, @JvmField val safelist: Any?) {
    @JvmField var dispatchers: Any? = null

    constructor(clientBuilderProvider: Any?, dispatchers: Any?) : this(-1, clientBuilderProvider) {
        this.dispatchers = dispatchers
    }
}
