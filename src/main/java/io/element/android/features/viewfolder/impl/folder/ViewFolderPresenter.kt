/*
 * An empty presenter class whose nested factory implementation stores the delegate it gets.
 */
package io.element.android.features.viewfolder.impl.folder

class ViewFolderPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
