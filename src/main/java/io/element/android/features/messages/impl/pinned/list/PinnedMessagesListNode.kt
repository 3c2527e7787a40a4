/*
 * Declares an appyx Node for the pinned-messages list that hands its build context and plugins to
 * the base node. It keeps the following as public properties: its own presenter factory, the
 * action-list presenter factory, the timeline item presenter factories, and the permalink parser,
 * emoji picker renderer, clipboard helper and toast helper it is given.
 */
package io.element.android.features.messages.impl.pinned.list

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser

class PinnedMessagesListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: PinnedMessagesListPresenter.Factory,
    val actionListPresenterFactory: DefaultActionListPresenter.Factory,
    val timelineItemPresenterFactories: TimelineItemPresenterFactories,
    val permalinkParser: DefaultPermalinkParser,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    val clipboardHelper: AndroidClipboardHelper,
    val toastHelper: AndroidToastHelper,
) : Node(buildContext, plugins = plugins)
