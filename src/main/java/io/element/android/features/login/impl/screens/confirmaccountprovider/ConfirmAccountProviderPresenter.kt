/*
 * Builds ConfirmAccountProviderPresenter from five values taken through a
 * ComponentRegistry.Builder: Impl reads five of its fields, treats each as a Provider, invokes it,
 * and casts the result to the matching parameter.
 */
package io.element.android.features.login.impl.screens.confirmaccountprovider

import coil3.ComponentRegistry
import dev.zacsweers.metro.Provider
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/** Presenter of confirming the chosen account provider before signing in. */
class ConfirmAccountProviderPresenter(
    private val accountProviderDataSource: AccountProviderDataSource,
    private val loginModePresenter: LoginModePresenter,
    private val confirmLoginModePresenter: LoginModePresenter,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val enterpriseService: DefaultEnterpriseService,
) {
    /**
     * Lets ConfirmAccountProviderNode get a presenter on demand instead of holding one.
     */
    interface Factory {
        fun create(): ConfirmAccountProviderPresenter

        /** Builds the presenter from the five providers its graph holder keeps. */
        class Impl(private val delegateFactory: ComponentRegistry.Builder) : Factory {
            /**
             * mappers and keyers both yield a LoginModePresenter and fill loginModePresenter and
             * confirmLoginModePresenter in that order; swapping them would give each role the
             * other's instance. A field that is not a Provider, or a result of another type,
             * throws ClassCastException.
             */
            override fun create(): ConfirmAccountProviderPresenter = ConfirmAccountProviderPresenter(
                (delegateFactory.interceptors as Provider<*>)() as AccountProviderDataSource,
                (delegateFactory.mappers as Provider<*>)() as LoginModePresenter,
                (delegateFactory.keyers as Provider<*>)() as LoginModePresenter,
                (delegateFactory.lazyFetcherFactories as Provider<*>)() as DefaultAppPreferencesStore,
                (delegateFactory.lazyDecoderFactories as Provider<*>)() as DefaultEnterpriseService,
            )
        }
    }
}
