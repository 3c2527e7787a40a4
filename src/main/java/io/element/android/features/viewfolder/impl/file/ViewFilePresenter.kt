/*
 * An empty presenter class whose nested factory implementation stores the delegate it gets.
 */
package io.element.android.features.viewfolder.impl.file

class ViewFilePresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
