package io.element.android.appnav.loggedin

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootPresenter
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.analytics.noop.DefaultBuildVersionSdkInt
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope

/** The session's queues of messages waiting to be sent, retried when the network comes back. */
class SendQueues(
    private val matrixClient: RustMatrixClient,
    private val networkMonitor: DefaultNetworkMonitor,
) {
    /**
     * A binding that no class of its own was kept for: [classId] tells which, [first] and [second] are its
     * dependencies as the factory got them.
     */
    class Product(@JvmField val classId: Int, @JvmField val first: Any?, @JvmField val second: Any?)

    /** Factory shared by several bindings; [classId] selects what [invoke] builds from the two providers. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                0 -> SendQueues(first.invoke() as RustMatrixClient, second.invoke() as DefaultNetworkMonitor)
                3 -> DefaultSeenInvitesStoreFactory(first.invoke() as Context, second.invoke() as DefaultSessionObserver)
                6 -> LinkNewDeviceRootPresenter(first.invoke() as RustMatrixClient, second.invoke() as LinkNewMobileHandler)
                7 -> LiveLocationSharingCoordinator(first.invoke() as Context, second.invoke())
                // The QR code login intro presenter: the build, and the permissions presenter factory.
                8 -> RootPresenter(second.invoke(), null, null, null, first.invoke() as BuildMeta, 8)
                9 -> LinkNewMobileHandler(first.invoke() as RustMatrixClient, second.invoke() as CoroutineScope)
                12 -> DefaultMarkAsFullyRead(first.invoke() as RustMatrixClient, second.invoke())
                14 -> DefaultNetworkMonitor(first.invoke() as Context, second.invoke() as CoroutineScope)
                15 -> UserStatusPresenter(first.invoke() as RustMatrixClient, second.invoke())
                16 -> DefaultMediaPreviewConfigStateStore(first.invoke(), second.invoke() as CoroutineScope)
                17 -> LinkNewDesktopHandler(first.invoke() as RustMatrixClient, second.invoke() as CoroutineScope)
                20 -> AndroidFileSizeFormatter(first.invoke() as Context, (second.invoke() as DefaultBuildVersionSdkInt).get())
                22 -> RoomMembershipContentFormatter(first.invoke() as RustMatrixClient, second.invoke() as AndroidStringProvider)
                28 -> DefaultPermissionStateProvider(first.invoke() as Context, second.invoke() as DefaultPermissionsStore)
                29 -> DefaultSessionPreferencesStoreFactory(first.invoke() as Context, second.invoke() as DefaultSessionObserver)
                else -> Product(classId, first.invoke(), second.invoke())
            }
    }
}

/** Marks a room as read up to its latest event. */
class DefaultMarkAsFullyRead(private val matrixClient: RustMatrixClient, private val dispatchers: Any?)

/** Words a membership change (joined, left, invited) for the timeline and the room list. */
class RoomMembershipContentFormatter(private val matrixClient: RustMatrixClient, private val stringProvider: AndroidStringProvider)

/** Presents the user's status in the settings root; it shows nothing of its own yet. */
class UserStatusPresenter(private val matrixClient: RustMatrixClient, private val emojiPickerPresenterFactory: Any?) : Presenter<Unit> {
    @androidx.compose.runtime.Composable
    override fun present() = Unit
}
