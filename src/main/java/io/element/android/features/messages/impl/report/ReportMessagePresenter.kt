/*
 * Declares a presenter class whose Factory has one Impl wrapping a delegate factory.
 */
package io.element.android.features.messages.impl.report

class ReportMessagePresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
