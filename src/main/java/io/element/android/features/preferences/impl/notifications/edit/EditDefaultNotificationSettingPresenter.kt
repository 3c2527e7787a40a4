package io.element.android.features.preferences.impl.notifications.edit

import io.element.android.appnav.LoggedInAppScopeFlowNode

/** Presents the default notification setting of one kind of room; its factory holds the providers of its dependencies. */
class EditDefaultNotificationSettingPresenter {
    interface Factory {
        class Impl(private val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory) : Factory
    }
}
