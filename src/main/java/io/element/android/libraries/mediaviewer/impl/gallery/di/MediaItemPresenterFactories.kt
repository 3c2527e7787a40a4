package io.element.android.libraries.mediaviewer.impl.gallery.di

/** Values by key, looked up by the list rows that are handed them (the calls list's rooms by id). */
class MediaItemPresenterFactories(private val entries: Map<*, *>) {
    operator fun get(key: Any?): Any? = entries[key]
}
