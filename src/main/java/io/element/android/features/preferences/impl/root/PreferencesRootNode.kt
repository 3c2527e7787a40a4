package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.designsystem.components.preferences.PreferencePage
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer

/**
 * The root of the settings: the default message timer row, then one row for each screen it opens ([Row]).
 */
class PreferencesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: RoomDetailsPresenter,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
) : Node(buildContext, plugins = plugins) {
    /** The rows after the timer, in order; each opens its settings screen through the [Callback] plugins. */
    enum class Row { ScreenLock, LocationSharing, Analytics, Labs, About, DeveloperOptions, SignOut, DeactivateAccount }

    fun interface Callback : Plugin {
        fun navigateTo(row: Row)
    }

    @Composable
    override fun View(modifier: Modifier) {
        PreferencePage(title = stringResource(R.string.amin_home_settings), onBackClick = ::navigateUp, modifier = modifier) {
            AminDefaultTimerItemLambda5(0)()
            Row.entries.forEach { row ->
                ListItem(onClick = { plugins.filterIsInstance<Callback>().forEach { it.navigateTo(row) } }) {
                    when (row) {
                        Row.SignOut -> Text(stringResource(R.string.action_signout))
                        Row.DeactivateAccount -> Text(stringResource(R.string.screen_deactivate_account_title))
                        // The shared bodies 8 to 13 are these rows' titles.
                        else -> AminDefaultTimerItemLambda5(8 + row.ordinal)()
                    }
                }
            }
        }
    }
}
