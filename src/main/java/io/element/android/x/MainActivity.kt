package io.element.android.x

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.ActivityIntegrationPoint
import io.element.android.appnav.RootFlowNode
import io.element.android.features.enterprise.api.AppStartupHook
import io.element.android.libraries.architecture.createNode

/** The launcher: it runs the app's startup hooks and hosts the root screen that the app graph provides. */
class MainActivity : ComponentActivity() {
    private lateinit var integrationPoint: ActivityIntegrationPoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integrationPoint = ActivityIntegrationPoint(this, savedInstanceState)
        val appGraph = (application as ElementXApplication).appGraph
        appGraph.appStartupHooks().forEach { (it as AppStartupHook).onAppStartup(this) }
        setContent {
            Surface {
                NodeHost(integrationPoint = integrationPoint) { buildContext ->
                    appGraph.createNode<RootFlowNode>(buildContext)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        integrationPoint.onSaveInstanceState(outState)
    }
}
