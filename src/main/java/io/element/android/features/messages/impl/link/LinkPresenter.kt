/*
 * Declares a presenter that holds only the integer classId it is built with.
 */
package io.element.android.features.messages.impl.link

class LinkPresenter(
    val classId: Int,
)
