/*
 * Nests a presenter Factory whose Impl only stores an untyped delegate factory.
 */
package io.element.android.features.poll.impl.create

class CreatePollPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
