package io.element.android.libraries.mediaviewer.impl.viewer

import dev.zacsweers.metro.Provider

class MediaViewerPresenter {
    /** Holds seven providers a node factory reads; what each yields depends on the node it is wired to. */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val localMediaActions: Provider<*>,
        @JvmField val htmlConverterProvider: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val textPillificator: Provider<*>,
        @JvmField val htmlMessageParser: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
    )
}
