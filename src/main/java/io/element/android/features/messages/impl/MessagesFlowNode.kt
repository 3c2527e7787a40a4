package io.element.android.features.messages.impl

import androidx.webkit.internal.AssetHelper
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.merged.ByteString
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.io.files.NioMover

class MessagesFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val roomListService: RustRoomListService,
    val sessionId: String,
    val nioMover: NioMover,
    val byteStringCompanion: ByteString.Companion,
    val createPollEntryPoint: DefaultCreatePollEntryPoint,
    val elementCallEntryPoint: DefaultElementCallEntryPoint,
    val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    val forwardEntryPoint: DefaultForwardEntryPoint,
    val analyticsService: AnalyticsService,
    val locationService: DefaultLocationService,
    val room: BaseRoom,
    val roomMemberProfilesCache: RoomMemberProfilesCache,
    val roomNamesCache: RoomNamesCache,
    val mentionSpanUpdater: MentionSpanUpdater,
    val mentionSpanTheme: MentionSpanTheme,
    val pinnedEventsTimelineProvider: DefaultPinnedEventsTimelineProvider,
    val timelineController: TimelineController,
    val knockRequestsListEntryPoint: DefaultKnockRequestsListEntryPoint,
    val dateFormatter: DefaultDateFormatter,
    val coroutineDispatchers: CoroutineDispatchers,
    val assetHelper: AssetHelper,
) : Node(buildContext, plugins = plugins) {
    /**
     * Holds the providers the node factory reads, in the order it reads them. Each is typed Any: the factory casts
     * each one to the provider type it expects (most to Provider, room to InstanceFactory, two to merged factories).
     */
    class MetroFactory(
        @JvmField val roomListService: Any,
        @JvmField val sessionId: Any,
        @JvmField val createPollEntryPoint: Any,
        @JvmField val elementCallEntryPoint: Any,
        @JvmField val mediaViewerEntryPoint: Any,
        @JvmField val forwardEntryPoint: Any,
        @JvmField val analyticsService: Any,
        @JvmField val locationService: Any,
        @JvmField val room: Any,
        @JvmField val roomMemberProfilesCache: Any,
        @JvmField val roomNamesCache: Any,
        @JvmField val mentionSpanUpdater: Any,
        @JvmField val mentionSpanTheme: Any,
        @JvmField val pinnedEventsTimelineProvider: Any,
        @JvmField val timelineController: Any,
        @JvmField val knockRequestsListEntryPoint: Any,
        @JvmField val dateFormatter: Any,
        @JvmField val coroutineDispatchers: Any,
        @JvmField val hasVulkanSupport: Any,
    )
}
