package io.element.android.libraries.matrix.impl.scanner

/** Checks the session's media with the homeserver's content scanner. */
class RustContentScanner
