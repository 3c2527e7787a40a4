package io.element.android.x

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.NodeComponentActivity
import io.element.android.appnav.RootFlowNode
import io.element.android.features.enterprise.api.AppStartupHook
import io.element.android.libraries.architecture.AssistedNodeFactory

/** The launcher: it runs the app's startup hooks and hosts the root screen that the app graph provides. */
class MainActivity : NodeComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appGraph = (application as ElementXApplication).appGraph
        appGraph.appStartupHooks().forEach { (it as AppStartupHook).onAppStartup(this) }
        val rootFactory = appGraph.nodeFactories().getValue(RootFlowNode::class) as AssistedNodeFactory<*>
        setContent {
            Surface {
                NodeHost(integrationPoint = appyxIntegrationPoint) { buildContext ->
                    rootFactory.create(buildContext, emptyList())
                }
            }
        }
    }
}
