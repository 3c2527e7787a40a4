package io.element.android.features.preferences.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer

/** The root of the settings. */
class PreferencesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: RoomDetailsPresenter,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
) : Node(buildContext, plugins = plugins)
