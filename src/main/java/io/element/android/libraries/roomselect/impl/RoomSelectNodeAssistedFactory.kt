/*
 * Builds appyx nodes for several screens behind one assisted-factory class. Impl pairs a classId
 * with an untyped delegateFactory. create casts the delegate to the MetroFactory type that id
 * expects and invokes its presenterFactory and, for some ids, its roomSelectEntryPoint slot. It
 * casts the results to the node's constructor types and returns a new node with the given build
 * context and plugins. A mismatched delegate or slot type shows up only as a ClassCastException
 * inside create. Any id but 0, 1, 2, 3, 7 and 8 reaches error, which throws IllegalStateException.
 */
package io.element.android.libraries.roomselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.logout.impl.FileViewerHelpers
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.accountselect.impl.AccountSelectPresenter
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
import io.element.android.services.analytics.noop.NoopScreenTracker

/**
 * Declares no members of its own beyond what AssistedNodeFactory gives; Impl supplies create.
 */
interface RoomSelectNodeAssistedFactory : AssistedNodeFactory<Node> {
    /**
     * One factory class serves several node types: [classId] picks the node, and [delegateFactory]
     * holds that node's dependencies in the slots its branch reads.
     */
    class Impl(
        @JvmField val classId: Int,
        @JvmField val delegateFactory: Any,
    ) : RoomSelectNodeAssistedFactory {
        /**
         * The delegate's providers are invoked on every call, so each node gets whatever they give
         * at that moment.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node =
            when (classId) {
                // Ids 0 and 1 read the same ReportRoomNode.MetroFactory slot, presenterFactory,
                // and differ only in the presenter factory type and the node they build.
                0 -> RoomSelectNode(
                    buildContext,
                    plugins,
                    (delegateFactory as ReportRoomNode.MetroFactory).presenterFactory.invoke() as RoomSelectPresenter.Factory.Impl,
                )
                1 -> ViewFolderNode(
                    buildContext,
                    plugins,
                    (delegateFactory as ReportRoomNode.MetroFactory).presenterFactory.invoke() as ViewFolderPresenter.Factory.Impl,
                )
                // The only id whose delegate must be an AccountSelectNode.MetroFactory.
                2 -> AccountSelectNode(
                    buildContext,
                    plugins,
                    (delegateFactory as AccountSelectNode.MetroFactory).presenterFactory.invoke() as AccountSelectPresenter.Factory.Impl,
                )
                3 -> {
                    // Ids 3, 7 and 8 share the ShareNode.MetroFactory layout of presenterFactory
                    // and roomSelectEntryPoint; for id 3 the entry-point slot must give
                    // FileViewerHelpers.
                    val factory = delegateFactory as ShareNode.MetroFactory
                    FileViewerNode(
                        buildContext,
                        plugins,
                        factory.presenterFactory.invoke() as FileViewerPresenter.Factory.Impl,
                        factory.roomSelectEntryPoint.invoke() as FileViewerHelpers,
                    )
                }
                // The tracker is in the first slot and the presenter factory in the second, the
                // reverse of the push history entry (8).
                7 -> {
                    val factory = delegateFactory as ShareNode.MetroFactory
                    TroubleshootNotificationsNode(
                        buildContext,
                        plugins,
                        factory.roomSelectEntryPoint.invoke() as TroubleshootNotificationsPresenter.Factory.Impl,
                        factory.presenterFactory.invoke() as NoopScreenTracker,
                    )
                }
                8 -> {
                    val factory = delegateFactory as ShareNode.MetroFactory
                    // Here the slots keep their named order: presenterFactory gives the presenter
                    // factory and roomSelectEntryPoint the screen tracker.
                    PushHistoryNode(
                        buildContext,
                        plugins,
                        factory.presenterFactory.invoke() as PushHistoryPresenter.Factory.Impl,
                        factory.roomSelectEntryPoint.invoke() as NoopScreenTracker,
                    )
                }
                else -> error("RoomSelectNodeAssistedFactory: no node for classId $classId")
            }
    }
}
