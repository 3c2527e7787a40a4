/*
 * Shows one joined room: View builds a TimelinePresenter over the session's Rust client and the
 * room id, presents it on each composition and feeds the state to MessagesView. Sending and
 * calling are wired back to the client. Messages are sent in the session's coroutine scope, and
 * calls go through elementCallEntryPoint when one was given; without it no call buttons are
 * offered. The long constructor, built by the node factory from the providers MetroFactory holds,
 * keeps only the room and the scope, and passes no date formatter or call entry point.
 */
package io.element.android.features.messages.impl

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil3.memory.MemoryCacheService
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.matrix.rustcomponents.sdk.roomInfo
import org.matrix.rustcomponents.sdk.sendMessage

/**
 * A room's screen ([MessagesView]): the room's timeline, presented from the session's client, the composer, and the
 * voice and video call buttons, which start a call through [elementCallEntryPoint] (in a direct chat, to the other member).
 */
class MessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val room: JoinedRustRoom,
    val sessionCoroutineScope: CoroutineScope,
    val dateFormatter: DefaultDateFormatter?,
    val elementCallEntryPoint: DefaultElementCallEntryPoint? = null,
) : Node(buildContext, plugins = plugins) {
    /** The form the shared node factory builds: the node keeps what its screen uses. */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        context: Context,
        sessionCoroutineScope: CoroutineScope,
        room: JoinedRustRoom,
        analyticsService: AnalyticsService,
        messageComposerPresenterFactory: MessageComposerPresenter.Factory,
        timelinePresenterFactory: TimelinePresenter.Factory,
        presenterFactory: MessagesPresenter.Factory,
        actionListPresenterFactory: DefaultActionListPresenter.Factory,
        timelineItemPresenterFactories: TimelineItemPresenterFactories,
        mediaPlayer: MediaPlayer,
        permalinkParser: DefaultPermalinkParser,
        knockRequestsBannerRenderer: MemoryCacheService,
        roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
        eventContentValidationCache: EventContentValidationCache,
        emojiPickerRenderer: DefaultEmojiPickerRenderer,
        timelineController: TimelineController,
        sessionStore: DatabaseSessionStore,
    ) : this(buildContext, plugins, room, sessionCoroutineScope, null)

    @Composable
    override fun View(modifier: Modifier) {
        // The client, room id and context are read on every composition, but the presenter below
        // captures them only once.
        val client = room.matrixClient.client
        val roomId = room.roomId.value
        val context = LocalContext.current
        // Remembered with no keys, so the presenter, its client and its time formatter stay those
        // of the first composition for as long as this node's view stays composed.
        val presenter = remember {
            // Each time is formatted by dateFormatter when there is one and it returns non-null
            // text; otherwise the device's time format is used, which follows its 12 or 24 hour
            // setting.
            TimelinePresenter(client, roomId, room.matrixClient.sessionStore) { time -> dateFormatter?.formatTime(time) ?: DateFormat.getTimeFormat(context).format(time) }
        }
        // present() runs on each recomposition, and the state it returns drives everything below.
        val state = presenter.present()
        // The name is fetched again only when the last timeline event changes, so a rename shows
        // once the next event arrives.
        val roomName = remember(state.lastTimelineEvent) { client.roomInfo(roomId).displayName }
        // onSendMessage launches in the session's scope, so a send carries on after this screen
        // closes, and runCatching drops any failure without telling the view. onCallClick stays
        // null without elementCallEntryPoint, which hides both call buttons.
        MessagesView(
            state = state,
            roomName = roomName,
            onBackClick = ::navigateUp,
            onSendMessage = { body -> sessionCoroutineScope.launch { runCatching { client.sendMessage(roomId, body) } } },
            onCallClick = elementCallEntryPoint?.let { calls ->
                { video ->
                    val callee = runCatching { client.roomInfo(roomId).heroes.firstOrNull()?.userId }.getOrNull()
                    // The callee is the room's first hero, or the room id itself when there are no
                    // heroes or reading the room info fails. The third argument is true for a
                    // voice call and false for a video call, and the call runs under the client's
                    // user id.
                    calls.startCall(roomId, callee ?: roomId, !video, sessionId = client.userId())
                }
            },
            modifier = modifier,
        )
    }

    /** Holds the providers the node factory reads, one per constructor dependency, in the same order. */
    class MetroFactory(
        @JvmField val context: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val messageComposerPresenterFactory: Provider<*>,
        @JvmField val timelinePresenterFactory: Provider<*>,
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val actionListPresenterFactory: Provider<*>,
        @JvmField val timelineItemPresenterFactories: Provider<*>,
        @JvmField val mediaPlayer: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val knockRequestsBannerRenderer: Provider<*>,
        @JvmField val roomMemberModerationRenderer: Provider<*>,
        @JvmField val eventContentValidationCache: Provider<*>,
        @JvmField val emojiPickerRenderer: Provider<*>,
        @JvmField val timelineController: Provider<*>,
        @JvmField val sessionStore: Provider<*>,
    )
}
