// Stands in for the rich-text editor library's actions on its view (the maker's own library, not fetched).
package io.element.android.wysiwyg.compose.internal

/** An action that the editor's state asks of its view. */
sealed interface ViewAction {
    /** Turns the selected lines into a list, numbered when [ordered], or back into plain lines. */
    data class ToggleList(val ordered: Boolean) : ViewAction
}
