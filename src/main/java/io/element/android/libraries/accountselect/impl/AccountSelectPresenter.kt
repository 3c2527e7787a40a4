package io.element.android.libraries.accountselect.impl

import io.element.android.appnav.LoggedInAppScopeFlowNode

/** The account picker's presenter. Only its assisted factory is built by the graph. */
class AccountSelectPresenter {
    interface Factory {
        class Impl(
            private val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory,
        ) : Factory
    }
}
