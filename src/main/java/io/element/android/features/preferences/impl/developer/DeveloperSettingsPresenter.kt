package io.element.android.features.preferences.impl.developer

import io.element.android.appnav.RootFlowNode

/** Presents the developer settings; its factory holds the providers of its dependencies. */
class DeveloperSettingsPresenter {
    interface Factory {
        class Impl(private val delegateFactory: RootFlowNode.MetroFactory) : Factory
    }
}
