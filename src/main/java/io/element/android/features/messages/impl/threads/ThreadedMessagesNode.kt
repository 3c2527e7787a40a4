/*
 * Declares an appyx Node for threaded messages that hands its build context and plugins to the
 * base node and holds its dependencies as public properties. These fall in three groups. First,
 * the joined room and the analytics service. Second, the presenter factories for the composer, the
 * timeline, the messages screen and the action list, plus the timeline item presenter factories.
 * Third, helpers for permalinks, app navigation state, member moderation, emoji picking and
 * coroutine dispatchers.
 */
package io.element.android.features.messages.impl.threads

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService

/**
 * Every dependency is a val, so it is fixed for the node's life. The dependency wiring must supply
 * them in this parameter order.
 */
class ThreadedMessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val room: JoinedRustRoom,
    val analyticsService: AnalyticsService,
    val messageComposerPresenterFactory: MessageComposerPresenter.Factory,
    val timelinePresenterFactory: TimelinePresenter.Factory,
    val presenterFactory: MessagesPresenter.Factory,
    val actionListPresenterFactory: DefaultActionListPresenter.Factory,
    val timelineItemPresenterFactories: TimelineItemPresenterFactories,
    val permalinkParser: DefaultPermalinkParser,
    val appNavigationStateService: DefaultAppNavigationStateService,
    val roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    val coroutineDispatchers: CoroutineDispatchers,
) : Node(buildContext, plugins = plugins)
