package io.element.android.features.messages.impl.link

import io.element.android.wysiwyg.link.Link

/** Where the links tapped in the room's messages go. */
class LinkState(@JvmField val eventSink: (LinkEvent) -> Unit)

/** What a tapped link asks of the link presenter. */
sealed interface LinkEvent {
    data class OnLinkClick(val link: Link) : LinkEvent
}
