package io.element.android.features.lockscreen.impl.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode

/**
 * The app's pattern gate at the start of the signed-in session: the graph among [plugins] builds
 * the [DeviceUnlockNode]; while it shows the unlock screen, [content] is left out.
 */
@Composable
fun DeviceUnlockGate(plugins: List<Plugin>, content: @Composable () -> Unit) {
    val node = remember { bindingsOf(plugins).createNode<DeviceUnlockNode>(BuildContext.root(null)) }
    if (node.presenter.present_3(currentComposer).showApplicationPinCode) node.View(Modifier) else content()
}
