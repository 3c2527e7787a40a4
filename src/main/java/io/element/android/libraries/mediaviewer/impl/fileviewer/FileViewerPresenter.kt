/*
 * Keeps five providers, each typed only as Provider<*>. It nests a Factory interface whose Impl
 * only stores a delegate factory.
 */
package io.element.android.libraries.mediaviewer.impl.fileviewer

import dev.zacsweers.metro.Provider

class FileViewerPresenter(
    val context: Provider<*>,
    val coroutineDispatchers: Provider<*>,
    val fileSizeFormatter: Provider<*>,
    val mxcTools: Provider<*>,
    val contentReader: Provider<*>,
) {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
