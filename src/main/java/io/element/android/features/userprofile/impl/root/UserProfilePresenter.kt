/*
 * Declares the profile presenter's factory, whose Impl only stores a delegate factory.
 */
package io.element.android.features.userprofile.impl.root

class UserProfilePresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
