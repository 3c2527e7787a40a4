package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.designsystem.components.preferences.PreferencePage
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer

/**
 * The root of the settings: the default message timer row, and the screen lock row, which runs
 * the [Callback] plugins.
 */
class PreferencesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: RoomDetailsPresenter,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
) : Node(buildContext, plugins = plugins) {
    fun interface Callback : Plugin {
        fun navigateToLockScreenSettings()
    }

    @Composable
    override fun View(modifier: Modifier) {
        PreferencePage(title = "", onBackClick = ::navigateUp, modifier = modifier) {
            AminDefaultTimerItemLambda5(0)()
            ListItem(onClick = { plugins.filterIsInstance<Callback>().forEach { it.navigateToLockScreenSettings() } }) {
                AminDefaultTimerItemLambda5(8)()
            }
        }
    }
}
