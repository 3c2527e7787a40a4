package io.element.android.features.messages.impl

import androidx.webkit.internal.AssetHelper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dz.nextbit.amin.merged.ByteString
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.features.roomdetails.impl.MessagesFlowCallback
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.io.files.NioMover
import java.io.Serializable

/** The flow of a room's messages: the room's screen ([MessagesNode]), whose calls start through [elementCallEntryPoint]. */
class MessagesFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val room: JoinedRustRoom,
    val dateFormatter: DefaultDateFormatter?,
    val elementCallEntryPoint: DefaultElementCallEntryPoint? = null,
) : ParentNode<MessagesFlowNode.NavTarget>(
    navModel = BackStack<MessagesFlowNode.NavTarget>(initialElement = MessagesFlowNode.NavTarget.Messages, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** The form the shared node factory builds: the flow keeps what its screens use. */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        roomListService: RustRoomListService,
        sessionId: String,
        nioMover: NioMover,
        byteStringCompanion: ByteString.Companion,
        createPollEntryPoint: DefaultCreatePollEntryPoint,
        elementCallEntryPoint: DefaultElementCallEntryPoint,
        mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
        forwardEntryPoint: DefaultForwardEntryPoint,
        analyticsService: AnalyticsService,
        locationService: DefaultLocationService,
        room: BaseRoom,
        roomMemberProfilesCache: RoomMemberProfilesCache,
        roomNamesCache: RoomNamesCache,
        mentionSpanUpdater: MentionSpanUpdater,
        mentionSpanTheme: MentionSpanTheme,
        pinnedEventsTimelineProvider: DefaultPinnedEventsTimelineProvider,
        timelineController: TimelineController,
        knockRequestsListEntryPoint: DefaultKnockRequestsListEntryPoint,
        dateFormatter: DefaultDateFormatter,
        coroutineDispatchers: CoroutineDispatchers,
        assetHelper: AssetHelper,
    ) : this(buildContext, plugins, room as JoinedRustRoom, dateFormatter, elementCallEntryPoint) {
        hasVulkanSupport = assetHelper
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField val backstack = navModel as BackStack<NavTarget>

    /** The callback of the room flow that opened these messages, when one did. */
    @JvmField val callback: MessagesFlowCallback? =
        plugins.filterIsInstance<MessagesFlowCallback>().firstOrNull()

    /** Tells whether the device can draw a location's map; the graph's form hands it in. */
    @JvmField var hasVulkanSupport: AssetHelper? = null

    /** Set when a location was to be shared on a device that cannot draw its map. */
    var displayVulkanNotSupportedError by mutableStateOf(false)

    sealed interface NavTarget : Serializable {
        data object Messages : NavTarget

        /** The room's requests to join; the screens below have none of their own in the app yet. */
        data object KnockRequestsList : NavTarget

        data class SendLocation(val timelineMode: Timeline.Mode) : NavTarget

        data class CreatePoll(val timelineMode: Timeline.Mode) : NavTarget

        data object PinnedMessagesList : NavTarget

        data object ThreadsList : NavTarget

        data class Thread(@JvmField val threadRootId: String) : NavTarget
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Messages -> MessagesNode(buildContext, emptyList(), room, room.matrixClient.sessionCoroutineScope, dateFormatter, elementCallEntryPoint)
        else -> Node(buildContext)
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }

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
    ) {
        /** The timeline presenter's form: its 20 providers, the first 19 in the fields above. */
        constructor(vararg providers: Any) : this(
            providers[0], providers[1], providers[2], providers[3], providers[4], providers[5], providers[6],
            providers[7], providers[8], providers[9], providers[10], providers[11], providers[12], providers[13],
            providers[14], providers[15], providers[16], providers[17], providers[18],
        )
    }
}

/** What the room's screen asks of the messages flow [`this$0`]: its navigation actions (the shared function reference). */
class MessagesScreenCallback(@JvmField val `this$0`: MessagesFlowNode) : Plugin

/** What a thread's screen, of [`$navTarget`], asks of the messages flow [`this$0`]. */
class ThreadScreenCallback(
    @JvmField val `this$0`: MessagesFlowNode,
    @JvmField val `$navTarget`: MessagesFlowNode.NavTarget,
) : Plugin
