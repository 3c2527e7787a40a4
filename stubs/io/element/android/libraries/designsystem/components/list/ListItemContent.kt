/*
 * Stand-in for the design system's list item content (leading/trailing slot content; the maker's
 * library, not fetched). Callers here pass none, so it has no kinds.
 */
package io.element.android.libraries.designsystem.components.list

interface ListItemContent
