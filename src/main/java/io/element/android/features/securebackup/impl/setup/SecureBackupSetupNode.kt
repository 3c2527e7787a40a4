package io.element.android.features.securebackup.impl.setup

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher

/** Sets up or changes the recovery key. */
class SecureBackupSetupNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: SecureBackupSetupPresenter.Factory.Impl,
    val snackbarDispatcher: SnackbarDispatcher,
) : Node(buildContext, plugins = plugins)
