package io.element.android.libraries.matrix.ui.messages.reply

/** The message a reply answers: who sent it and its text. */
data class InReplyToDetails(val eventId: String, val senderName: String, val text: String)
