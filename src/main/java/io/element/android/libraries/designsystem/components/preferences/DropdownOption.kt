package io.element.android.libraries.designsystem.components.preferences

/** A choice of a dropdown, shown as its [text]. */
interface DropdownOption {
    val text: String
}
