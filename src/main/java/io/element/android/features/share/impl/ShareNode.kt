package io.element.android.features.share.impl

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint

/**
 * Shares what an Android share intent holds into rooms of the signed-in session; both come from the [Inputs]
 * plugin. The [Callback] plugins are told the rooms once it is sent.
 */
class ShareNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: SharePresenter.Factory,
    val roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
) : Node(buildContext, plugins = plugins) {
    /** The share [intent] (ACTION_SEND with text or a file) and the [client] of the session to share from. */
    class Inputs(val intent: Intent, val client: RustMatrixClient) : Plugin

    /** Told the ids of the rooms that the content was sent to. */
    fun interface Callback : Plugin {
        fun onDone(roomIds: List<String>)
    }

    @Composable
    override fun View(modifier: Modifier) {
        val presenter = remember { presenterFactory.create(plugins.filterIsInstance<Inputs>().single()) }
        val state = presenter.present()
        val action = state.shareAction
        if (action is AsyncAction.Success) {
            LaunchedEffect(action) { plugins.filterIsInstance<Callback>().forEach { it.onDone(action.data) } }
        }
        ShareView(state = state, onBackClick = ::navigateUp, modifier = modifier)
    }

    /**
     * Holds the two providers a node factory reads; which types they yield depends on the node
     * it is wired to (a presenter factory and a second dependency).
     */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val roomSelectEntryPoint: Provider<*>,
    )
}
