/*
 * Starts the app's one screen: onCreate runs every startup hook from the application's graph, then
 * sets Compose content that themes Material colours from the brand colours, hosts the root flow
 * node through an activity integration point and draws the call host's content above it. The built
 * root node is kept so that links and shares arriving later through onNewIntent reach that same
 * node. The integration point must exist before setContent and saves its state with the activity.
 */
package io.element.android.x

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.ActivityIntegrationPoint
import io.element.android.appnav.RootFlowNode
import io.element.android.compound.colors.SemanticColorsLightDark
import io.element.android.features.enterprise.api.AppStartupHook
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.architecture.createNode

/**
 * The launcher: it runs the app's startup hooks and hosts the root screen that the app graph provides, in the brand's
 * colours (the enterprise service's semantic colours: its blues for the light or the dark theme), with an ongoing
 * call's window over it.
 */
class MainActivity : ComponentActivity() {
    /**
     * Assigned first thing in onCreate, before NodeHost or onSaveInstanceState can reach it.
     */
    private lateinit var integrationPoint: ActivityIntegrationPoint
    /**
     * Stays null until NodeHost builds the root; onNewIntent skips any intent that arrives while
     * it is null.
     */
    private var rootNode: RootFlowNode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integrationPoint = ActivityIntegrationPoint(this, savedInstanceState)
        val appGraph = (application as ElementXApplication).appGraph
        // Hooks run in list order, before any content is set, on every onCreate, recreation
        // included.
        appGraph.appStartupHooks().forEach { (it as AppStartupHook).onAppStartup(this) }
        setContent {
            // Starts at null, so the first frames use the default Material colours until the flow
            // emits.
            val brand = DefaultEnterpriseService.semanticColorsFlow_kMou0KU().collectAsState(null).value as SemanticColorsLightDark?
            val dark = isSystemInDarkTheme()
            // Picks the dark or light map of named shades, empty when there are no brand colours,
            // and turns each raw value into a Color.
            val shades = (if (dark) brand?.dark else brand?.light).orEmpty().mapValues { Color(it.value.toULong()) }
            val scheme = if (dark) darkColorScheme() else lightColorScheme()
            // Each of the four roles keeps the default scheme's colour when its name is missing
            // from the map; for example, with no "cyan" entry tertiary stays as it was.
            MaterialTheme(
                colorScheme = scheme.copy(
                    primary = shades["blue"] ?: scheme.primary,
                    primaryContainer = shades["blueSubtle"] ?: scheme.primaryContainer,
                    secondary = shades["blueDeep"] ?: scheme.secondary,
                    tertiary = shades["cyan"] ?: scheme.tertiary,
                ),
            ) {
                // remember keeps one call host across recompositions instead of asking the graph
                // again.
                val callHost = remember { appGraph.nativeCallScreenHost() }
                Surface {
                    Box(Modifier.fillMaxSize()) {
                        NodeHost(integrationPoint = integrationPoint) { buildContext ->
                            appGraph.createNode<RootFlowNode>(buildContext).also { root ->
                                rootNode = root
                                // Only a launch intent with data or a share is passed to the root;
                                // other launches just show it.
                                if (intent.data != null || intent.action == Intent.ACTION_SEND) root.handleIntent(intent)
                            }
                        }
                        callHost.Content()
                    }
                }
            }
        }
    }

    /** A link or a share given to the running app: the root opens it. */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.data != null || intent.action == Intent.ACTION_SEND) rootNode?.handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the integration point add its state to the bundle that onCreate hands back to it on
        // restore.
        integrationPoint.onSaveInstanceState(outState)
    }
}
