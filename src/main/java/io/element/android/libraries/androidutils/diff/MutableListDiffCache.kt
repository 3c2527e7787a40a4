package io.element.android.libraries.androidutils.diff

/** Items computed for a list, one slot per list position; a null slot is computed again when read. */
class MutableListDiffCache<T>(val mutableList: MutableList<T?> = ArrayList())
