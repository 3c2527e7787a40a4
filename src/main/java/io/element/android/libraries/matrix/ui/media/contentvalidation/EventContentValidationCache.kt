package io.element.android.libraries.matrix.ui.media.contentvalidation

/** Remembers which events' media the content scanner found safe. */
class EventContentValidationCache
