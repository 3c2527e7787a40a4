package io.element.android.libraries.push.impl.workmanager

import io.element.android.features.userprofile.impl.root.UserProfileNode

/** Builds the work request that syncs the notifications still pending. Only its assisted factory is built by the graph. */
class DefaultSyncPendingNotificationsRequestBuilder {
    interface Factory {
        class Impl(
            private val delegateFactory: UserProfileNode.MetroFactory,
        ) : Factory
    }
}
