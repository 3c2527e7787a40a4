/*
 * Declares a presenter whose Factory.Impl only stores one untyped delegate.
 */
package io.element.android.features.location.impl.share

class ShareLocationPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
