/*
 * Declares an appyx Node that hands its build context and plugins to the base node and keeps the
 * presenter factory, media loader, session id and enterprise service it is given as public
 * properties.
 */
package io.element.android.features.messages.impl.attachments.preview

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.network.RetrofitFactory

class AttachmentsPreviewNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: AttachmentsPreviewPresenter.Factory,
    val mediaLoader: RetrofitFactory,
    val sessionId: String,
    val enterpriseService: DefaultEnterpriseService,
) : Node(buildContext, plugins = plugins)
