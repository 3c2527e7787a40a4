package io.element.android.features.home.impl.search

/** The content type of each item of a search list (id 0 history, 1 messages, 2 rooms): none, as items() gives by default. */
class GlobalSearchItemContentType(private val id: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
