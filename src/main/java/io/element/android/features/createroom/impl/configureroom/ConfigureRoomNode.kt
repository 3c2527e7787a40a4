package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AsyncAction

/** Screen to set the name, topic and visibility of a new room; the created room's id goes to the [Callback]. */
class ConfigureRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ConfigureRoomPresenter.Factory,
    private val analyticsService: Any,
) : Node(buildContext, plugins = plugins) {
    /** Told the id of the room once it is created. */
    fun interface Callback : Plugin {
        fun onCreateRoomSuccess(roomId: String)
    }

    @Composable
    override fun View(modifier: Modifier) {
        val presenter = remember { presenterFactory.create() }
        val state = presenter.present()
        val action = state.createRoomAction
        if (action is AsyncAction.Success) {
            LaunchedEffect(action) { plugins.filterIsInstance<Callback>().forEach { it.onCreateRoomSuccess(action.data) } }
        }
        ConfigureRoomView(state = state, onBackClick = ::navigateUp, modifier = modifier)
    }
}
