// Stands in for the rich-text editor library's compose state and style (the maker's own library, not
// fetched): the message as HTML, and the placeholder colour the plain text view reads.
package io.element.android.wysiwyg.compose

import androidx.compose.ui.graphics.Color

/** The editor's message, as HTML. */
class RichTextEditorState(var messageHtml: String = "")

/** How the editor draws its text; [text] holds the placeholder's colour. */
class RichTextEditorStyle(val text: TextStyle) {
    class TextStyle(val placeholderColor: Color)
}
