package io.element.android.libraries.troubleshoot.impl.history

import io.element.android.features.share.impl.ShareNode

/** Lists the pushes received. Only its assisted factory is built by the graph. */
class PushHistoryPresenter {
    interface Factory {
        class Impl(
            private val delegateFactory: ShareNode.MetroFactory,
        ) : Factory
    }
}
