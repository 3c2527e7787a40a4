/*
 * Stand-in for the rich-text editor library's link type (io.element.android.wysiwyg, the maker's own library, not
 * fetched): a link in a message, of which the app reads only the URL.
 */
package io.element.android.wysiwyg.link

data class Link(@JvmField val url: String)
