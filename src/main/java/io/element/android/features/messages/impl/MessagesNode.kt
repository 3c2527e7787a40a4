package io.element.android.features.messages.impl

import android.content.Context
import coil3.memory.MemoryCacheService
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

class MessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val context: Context,
    val sessionCoroutineScope: CoroutineScope,
    val room: JoinedRustRoom,
    val analyticsService: AnalyticsService,
    val messageComposerPresenterFactory: MessageComposerPresenter.Factory,
    val timelinePresenterFactory: TimelinePresenter.Factory,
    val presenterFactory: MessagesPresenter.Factory,
    val actionListPresenterFactory: DefaultActionListPresenter.Factory,
    val timelineItemPresenterFactories: TimelineItemPresenterFactories,
    val mediaPlayer: MediaPlayer,
    val permalinkParser: DefaultPermalinkParser,
    val knockRequestsBannerRenderer: MemoryCacheService,
    val roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
    val eventContentValidationCache: EventContentValidationCache,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    val timelineController: TimelineController,
    val sessionStore: DatabaseSessionStore,
) : Node(buildContext, plugins = plugins) {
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
