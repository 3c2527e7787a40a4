package io.element.android.libraries.matrix.impl.mediapreview

/** The session's settings for showing media previews and invite avatars. */
class RustMediaPreviewService
