package io.element.android.libraries.roomselect.impl

/** The content type of each item of a list (id 16 the user search's results): none, as items() gives by default. */
class NoContentType(private val id: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
