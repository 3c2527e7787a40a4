package io.element.android.features.securebackup.impl.reset

import coil3.ComponentRegistry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import kotlinx.coroutines.CoroutineScope

/** The identity reset flow: what it does, then the password or the browser step. */
class ResetIdentityFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val resetIdentityFlowManager: ComponentRegistry.Builder,
    val sessionCoroutineScope: CoroutineScope,
    val sessionEnterpriseService: DefaultSessionEnterpriseService,
) : Node(buildContext, plugins = plugins)
