package androidx.compose.runtime

/** The project's list keys by position, merged (ids 21 to 23): the key that [selector] gives the item at the index. */
class ItemKeyAtIndex(private val id: Int, private val selector: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])!!
}
