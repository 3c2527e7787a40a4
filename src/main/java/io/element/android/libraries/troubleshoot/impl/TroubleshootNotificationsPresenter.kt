package io.element.android.libraries.troubleshoot.impl

import org.jsoup.safety.Cleaner

/** Runs the session's notification troubleshoot tests. Only its assisted factory is built by the graph. */
class TroubleshootNotificationsPresenter {
    interface Factory {
        class Impl(
            private val delegateFactory: Cleaner,
        ) : Factory
    }
}
