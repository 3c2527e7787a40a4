package dz.nextbit.amin.merged

import io.element.android.libraries.androidutils.diff.DiffCacheInvalidator
import io.element.android.libraries.androidutils.diff.MutableListDiffCache

/** Owner of the project's merged class that the first commit names `okio.Path.Companion` (okio's own Path is on the class path). */
class Path {
    /**
     * The default diff-cache invalidator, which drops the cached items a change touches, and a holder of up to four
     * values for the graph.
     */
    open class Companion(
        @JvmField val delegate: Any?,
        @JvmField val second: Any?,
        @JvmField val third: Any?,
        @JvmField val fourth: Any?,
    ) : DiffCacheInvalidator<Any?> {
        constructor() : this(null)

        constructor(delegate: Any?) : this(delegate, null, null, null)

        override fun onChanged(position: Int, count: Int, cache: MutableListDiffCache<Any?>) {
            for (i in position until position + count) cache.mutableList[i] = null
        }

        override fun onInserted(position: Int, count: Int, cache: MutableListDiffCache<Any?>) {
            repeat(count) { cache.mutableList.add(position, null) }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int, cache: MutableListDiffCache<Any?>) {
            cache.mutableList.add(toPosition, cache.mutableList.removeAt(fromPosition))
        }

        override fun onRemoved(position: Int, count: Int, cache: MutableListDiffCache<Any?>) {
            repeat(count) { cache.mutableList.removeAt(position) }
        }

        /** The bare name `Path.Companion`, used as a value, is this stateless instance. */
        companion object Stateless : Path.Companion()
    }
}
