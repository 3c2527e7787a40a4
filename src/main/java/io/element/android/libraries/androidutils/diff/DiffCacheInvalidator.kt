package io.element.android.libraries.androidutils.diff

/** Told of each change of a diffed list, so that it can drop the cached items the change touches. */
interface DiffCacheInvalidator<T> {
    fun onChanged(position: Int, count: Int, cache: MutableListDiffCache<T>)

    fun onInserted(position: Int, count: Int, cache: MutableListDiffCache<T>)

    fun onMoved(fromPosition: Int, toPosition: Int, cache: MutableListDiffCache<T>)

    fun onRemoved(position: Int, count: Int, cache: MutableListDiffCache<T>)
}
