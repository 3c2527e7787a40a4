package io.element.android.libraries.mediaviewer.api.local

/** A media file on the device, at [uri], named [name] when known. */
data class LocalMedia(val uri: String, val name: String?)
