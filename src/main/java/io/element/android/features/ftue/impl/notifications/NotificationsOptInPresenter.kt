/*
 * Holds what the notifications opt-in step needs: a permissions presenter factory, a coroutine
 * scope, a permission state provider and an SDK version provider. Factory.Impl builds it by
 * pulling each of these from a NotLoggedInFlowNode.MetroFactory.
 */
package io.element.android.features.ftue.impl.notifications

import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import kotlinx.coroutines.CoroutineScope

/** Presenter of the notifications opt-in step. */
class NotificationsOptInPresenter(
    private val permissionsPresenterFactory: DefaultPermissionsPresenter.Factory.Impl,
    private val appCoroutineScope: CoroutineScope,
    private val permissionStateProvider: DefaultPermissionStateProvider,
    private val buildVersionSdkIntProvider: Any?,
) {
    interface Factory {
        fun create(): NotificationsOptInPresenter

        /** Builds the presenter from the four providers its graph holder keeps. */
        class Impl(private val delegateFactory: NotLoggedInFlowNode.MetroFactory) : Factory {
            /**
             * Each call returns a new presenter. The first three values are cast and throw
             * ClassCastException if a getter returns another type, while the fourth is passed as
             * it is and may be null.
             */
            override fun create(): NotificationsOptInPresenter = NotificationsOptInPresenter(
                delegateFactory.imageLoaderHolder() as DefaultPermissionsPresenter.Factory.Impl,
                delegateFactory.analyticsColdStartWatcher() as CoroutineScope,
                delegateFactory.featureFlagService() as DefaultPermissionStateProvider,
                delegateFactory.announcementService(),
            )
        }
    }
}
