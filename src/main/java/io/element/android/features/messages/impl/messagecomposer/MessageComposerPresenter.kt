/*
 * Declares an empty presenter, which create builds with no arguments, and a Factory wrapping a
 * delegate.
 */
package io.element.android.features.messages.impl.messagecomposer

class MessageComposerPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
