package io.element.android.features.invitepeople.impl

import dev.zacsweers.metro.Provider
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter

/**
 * Presenter of the invite-people screen: searches users and invites them to a room. The
 * dependencies are kept as the providers the graph hands over.
 */
class DefaultInvitePeoplePresenter(
    private val userRepository: Provider<*>,
    private val coroutineDispatchers: Provider<*>,
    private val sessionCoroutineScope: Provider<*>,
    private val appErrorStateService: Provider<*>,
    private val matrixClient: Provider<*>,
) {
    interface Factory {
        fun create(): DefaultInvitePeoplePresenter

        /** Takes each new [DefaultInvitePeoplePresenter] from [delegateFactory]. */
        class Impl(private val delegateFactory: MetroFactory) : Factory {
            override fun create(): DefaultInvitePeoplePresenter = delegateFactory.invoke() as DefaultInvitePeoplePresenter
        }
    }

    /**
     * Factory shared by two bindings that take five providers; the constructor used, told apart by
     * parameter types, selects what [invoke] builds: the file viewer presenter or this presenter.
     */
    class MetroFactory : dev.zacsweers.metro.internal.Factory<Any> {
        private val isFileViewer: Boolean
        private var isEventFactory = false
        private val p: Array<Provider<*>>

        constructor(
            context: Provider<*>,
            coroutineDispatchers: Provider<*>,
            fileSizeFormatter: SendQueues.MetroFactory,
            mxcTools: DefaultMxcTools.MetroFactory,
            contentReader: MatrixSessionCache.MetroFactory,
        ) {
            isFileViewer = true
            p = arrayOf(context, coroutineDispatchers, fileSizeFormatter, mxcTools, contentReader)
        }

        constructor(
            userRepository: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionCoroutineScope: DefaultAudioFocus.MetroFactory,
            appErrorStateService: Provider<*>,
            matrixClient: Provider<*>,
        ) {
            isFileViewer = false
            p = arrayOf(userRepository, coroutineDispatchers, sessionCoroutineScope, appErrorStateService, matrixClient)
        }

        /**
         * The timeline item event factory's five providers (content factory, client, date formatter, permalink
         * parser, summary formatter), which the space-flow graph hands on; no class of the app builds from them.
         */
        constructor(
            contentFactory: Provider<*>,
            matrixClient: Provider<*>,
            dateFormatter: RootPresenter.MetroFactory,
            permalinkParser: Provider<*>,
            messageSummaryFormatter: Provider<*>,
        ) {
            isFileViewer = false
            isEventFactory = true
            p = arrayOf(contentFactory, matrixClient, dateFormatter, permalinkParser, messageSummaryFormatter)
        }

        override fun invoke(): Any =
            if (isEventFactory) {
                error("DefaultInvitePeoplePresenter.MetroFactory: no binding for the timeline item event factory")
            } else if (isFileViewer) {
                FileViewerPresenter(p[0], p[1], p[2], p[3], p[4])
            } else {
                DefaultInvitePeoplePresenter(p[0], p[1], p[2], p[3], p[4])
            }
    }
}
