/*
 * Builds LoginWithClassicPresenter through its Factory: Impl calls the four provider functions of
 * NotLoggedInFlowNode.MetroFactory and casts each result to the parameter it fills.
 */
package io.element.android.features.login.impl.screens.classic.loginwithclassic

import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.libraries.core.meta.BuildMeta

/** Presenter of signing in with the classic app's account. */
class LoginWithClassicPresenter(
    private val loginModePresenter: LoginModePresenter,
    private val elementClassicConnection: DefaultElementClassicConnection,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val buildMeta: BuildMeta,
) {
    /**
     * LoginWithClassicNode holds this factory rather than a presenter, so the presenter is built
     * only when create() is called.
     */
    interface Factory {
        fun create(): LoginWithClassicPresenter

        /** Builds the presenter from the four providers its graph holder keeps. */
        class Impl(private val delegateFactory: NotLoggedInFlowNode.MetroFactory) : Factory {
            /**
             * Each call invokes all four providers in parameter order. A provider that yields
             * another type makes its cast throw ClassCastException.
             */
            override fun create(): LoginWithClassicPresenter = LoginWithClassicPresenter(
                delegateFactory.imageLoaderHolder() as LoginModePresenter,
                delegateFactory.analyticsColdStartWatcher() as DefaultElementClassicConnection,
                delegateFactory.featureFlagService() as AccountProviderDataSource,
                delegateFactory.announcementService() as BuildMeta,
            )
        }
    }
}
