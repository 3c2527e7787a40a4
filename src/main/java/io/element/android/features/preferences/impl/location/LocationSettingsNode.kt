package io.element.android.features.preferences.impl.location

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/** The location sharing settings. */
class LocationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)
