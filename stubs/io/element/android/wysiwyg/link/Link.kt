// Stand-in for the rich-text editor library's link (io.element.android.wysiwyg, the maker's library, not fetched):
// a link's address and its text, as the editor's link dialog and a message's link hand them on.
package io.element.android.wysiwyg.link

data class Link(@JvmField val url: String, val text: String = "")
