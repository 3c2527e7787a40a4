/*
 * Builds many kinds of navigation and feature nodes from one factory class. An Impl is made with a
 * number and an untyped holder of providers. create() switches on that number, casts the holder to
 * the type that branch expects, invokes the providers it needs and casts each value to the node's
 * constructor parameter type. Holders come in three shapes: factory classes with named provider
 * fields, holders with one provider field read through imageLoaderOf or editorOf, and multi-slot
 * holders read slot by slot through valueOf.
 */
package io.element.android.appnav

import androidx.lifecycle.WeakReference
import coil3.ComponentRegistry
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService
import coil3.svg.internal.AndroidSvg
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.google.android.material.shape.ShapeAppearanceModel
import dev.zacsweers.metro.Provider
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.deactivation.impl.AccountDeactivationNode
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModePresenter
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.JoinRoomPresenter
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListPresenter
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootPresenter
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.x.di.SessionGraph
import kotlinx.coroutines.CoroutineScope

/** Builds the nodes of the app's navigation and of several features, from the graph's providers. */
interface RootFlowNodeAssistedFactory : AssistedNodeFactory<Node> {
    /**
     * One factory class for many nodes: [classId] says which node [create] builds, and [delegateFactory] holds the
     * providers of that node's dependencies (a node factory, or a holder whose slots carry them).
     */
    class Impl(private val classId: Int, private val delegateFactory: Any) : RootFlowNodeAssistedFactory {
        /**
         * Nothing is cached, so every call invokes the branch's providers again, and whether two
         * nodes share a dependency depends only on what the provider returns. A holder of another
         * type than the branch expects throws ClassCastException at the holder cast, before any
         * provider runs. A value of the wrong type throws at its own cast.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node =
            when (classId) {
                // The root node reads only four of the eighteen provider slots of
                // RootFlowNode.MetroFactory, so this branch works whether the holder was built
                // with all eighteen or with the fourteen-slot constructor.
                0 -> {
                    val factory = delegateFactory as RootFlowNode.MetroFactory
                    // This is the six-argument constructor, which makes the backstack itself from
                    // buildContext.savedStateMap, starting at SplashScreen, so a restored build
                    // context brings back the saved back stack.
                    RootFlowNode(
                        buildContext,
                        plugins,
                        factory.navStateFlowFactory.invoke() as RootNavStateFlowFactory,
                        factory.matrixSessionCache.invoke() as MatrixSessionCache,
                        factory.sessionStore.invoke() as DatabaseSessionStore,
                        factory.permalinkSessionResolver.invoke() as RealDiskCache.RealEditor,
                    )
                }
                // LoggedInAppScopeFlowNode.MetroFactory is also the holder for classIds 9, 11, 15
                // and 17, and each of those casts the same slots to different types; this branch
                // reads only sessionGraphFactory.
                1 -> {
                    val factory = delegateFactory as LoggedInAppScopeFlowNode.MetroFactory
                    LoggedInAppScopeFlowNode(buildContext, plugins, factory.sessionGraphFactory.invoke() as SessionGraph.Factory)
                }
                // This node takes the whole holder and reads its providers itself, so this branch
                // invokes none of them.
                2 -> LoggedInFlowNode(buildContext, plugins, delegateFactory as LoggedInFlowNode.MetroFactory)
                3 -> {
                    // loginEntryPoint is a nullable slot; the !! throws NullPointerException when
                    // the holder was built without it.
                    val factory = delegateFactory as NotLoggedInFlowNode.MetroFactory
                    NotLoggedInFlowNode(buildContext, plugins, factory.loginEntryPoint!!.invoke() as DefaultLoginEntryPoint)
                }
                // imageLoaderOf casts the holder to MemoryCacheService and reads its imageLoader
                // field as a provider. Any holder of another type throws here.
                4 -> LoggedInNode(buildContext, plugins, imageLoaderOf(delegateFactory).invoke() as LoggedInPresenter)
                5 -> {
                    // roomMembershipObserver and analyticsService are nullable slots, each forced
                    // with !!. The join-room and share entry point values go to the node uncast.
                    val factory = delegateFactory as RoomFlowNode.MetroFactory
                    RoomFlowNode(
                        buildContext,
                        plugins,
                        factory.matrixClient.invoke() as RustMatrixClient,
                        factory.joinRoomEntryPoint.invoke(),
                        factory.shareEntryPoint.invoke(),
                        factory.roomMembershipObserver!!.invoke(),
                        factory.analyticsService!!.invoke() as AnalyticsService,
                    )
                }
                6 -> {
                    // The holder's svg and delegate fields each carry a provider. The svg value is
                    // passed uncast, and the delegate value must be an AnalyticsService.
                    val holder = delegateFactory as AndroidSvg
                    JoinedRoomFlowNode(buildContext, plugins, (holder.svg as Provider<*>).invoke(), (holder.delegate as Provider<*>).invoke() as AnalyticsService)
                }
                // Like classId 2, this node receives the holder itself and does the provider
                // reads.
                7 -> JoinedRoomLoadedFlowNode(buildContext, plugins, delegateFactory as RustMatrixClient.MetroFactory)
                8 -> {
                    // Only the casts check these slots: the first provider must yield a
                    // SessionGraph.Factory and the second a MatrixSessionCache, or the build
                    // throws ClassCastException.
                    val factory = delegateFactory as UserProfileNode.MetroFactory
                    OtherSessionIncomingVerificationNode(
                        buildContext,
                        plugins,
                        factory.analyticsService.invoke() as SessionGraph.Factory,
                        factory.permalinkBuilder.invoke() as MatrixSessionCache,
                        factory.presenterFactory.invoke(),
                    )
                }
                9 -> {
                    // This uses the same slots as classId 1, plus entryPoint, which is forced with
                    // !! and throws when that slot is null.
                    val factory = delegateFactory as LoggedInAppScopeFlowNode.MetroFactory
                    OtherSessionVerificationNode(
                        buildContext,
                        plugins,
                        factory.sessionGraphFactory.invoke() as SessionGraph.Factory,
                        factory.imageLoaderHolder.invoke() as MatrixSessionCache,
                        factory.entryPoint!!.invoke(),
                    )
                }
                // This uses the same single-provider holder as classId 4, but the value is cast to
                // AnalyticsOptInPresenter.
                10 -> AnalyticsOptInNode(buildContext, plugins, imageLoaderOf(delegateFactory).invoke() as AnalyticsOptInPresenter)
                11 -> {
                    // The imageLoaderHolder value is forced with !!, so a provider that yields
                    // null throws NullPointerException here.
                    val factory = delegateFactory as LoggedInAppScopeFlowNode.MetroFactory
                    AddPeopleNode(
                        buildContext,
                        plugins,
                        factory.sessionGraphFactory.invoke() as DefaultInvitePeoplePresenter.Factory,
                        factory.imageLoaderHolder.invoke()!!,
                    )
                }
                12 -> {
                    // The room select entry point value is forced with !!, and the presenter
                    // factory must be a ConfigureRoomPresenter.Factory.
                    val factory = delegateFactory as ShareNode.MetroFactory
                    ConfigureRoomNode(
                        buildContext,
                        plugins,
                        factory.presenterFactory.invoke() as ConfigureRoomPresenter.Factory,
                        factory.roomSelectEntryPoint.invoke()!!,
                    )
                }
                // editorOf casts the holder to RealDiskCache.RealEditor and reads its editor field
                // as a provider.
                13 -> AccountDeactivationNode(buildContext, plugins, editorOf(delegateFactory).invoke() as DirectLogoutPresenter)
                15 -> {
                    // Here imageLoaderHolder's value goes through uncast and may be null, while
                    // entryPoint is forced and cast to DefaultLockScreenEntryPoint.
                    val factory = delegateFactory as LoggedInAppScopeFlowNode.MetroFactory
                    FtueFlowNode(
                        buildContext,
                        plugins,
                        factory.sessionGraphFactory.invoke() as DefaultFtueService,
                        factory.imageLoaderHolder.invoke(),
                        factory.entryPoint!!.invoke() as DefaultLockScreenEntryPoint,
                    )
                }
                // SignedOutNode.MetroFactory is also the holder for classId 27. Two branches share
                // a holder type here, so only classId tells which node gets built.
                16 -> NotificationsOptInNode(
                    buildContext,
                    plugins,
                    (delegateFactory as SignedOutNode.MetroFactory).presenterFactory.invoke() as NotificationsOptInPresenter.Factory,
                )
                17 -> {
                    // Both values are passed uncast, so the node's own parameter types are the
                    // only check on them.
                    val factory = delegateFactory as LoggedInAppScopeFlowNode.MetroFactory
                    FtueSessionVerificationFlowNode(buildContext, plugins, factory.sessionGraphFactory.invoke(), factory.imageLoaderHolder.invoke())
                }
                // The holder's delegate field must hold a provider whose value is a
                // ChooseSelfVerificationModePresenter.
                18 -> ChooseSelfVerificationModeNode(
                    buildContext,
                    plugins,
                    ((delegateFactory as WeakReference).delegate as Provider<*>).invoke() as ChooseSelfVerificationModePresenter,
                )
                19 -> {
                    // This holder's twelve slots are read in a fixed order, four corners, four
                    // corner sizes, then four edges, and they fill HomeFlowNode's twelve
                    // parameters in that order. valueOf casts each slot to a provider and invokes
                    // it, so a null or non-provider slot throws. The bottom-right corner size and
                    // top edge values are forced non-null and passed uncast.
                    val holder = delegateFactory as ShapeAppearanceModel.Builder
                    HomeFlowNode(
                        buildContext,
                        plugins,
                        valueOf(holder.topLeftCorner) as RustMatrixClient,
                        valueOf(holder.topRightCorner) as HomePresenter,
                        valueOf(holder.bottomRightCorner) as DefaultInviteFriendsUseCase,
                        valueOf(holder.bottomLeftCorner) as AnalyticsService,
                        valueOf(holder.topLeftCornerSize) as DefaultAcceptDeclineInviteView,
                        valueOf(holder.topRightCornerSize) as DefaultReportRoomEntryPoint,
                        valueOf(holder.bottomRightCornerSize)!!,
                        valueOf(holder.bottomLeftCornerSize) as DefaultChangeRoomMemberRolesEntyPoint,
                        valueOf(holder.topEdge)!!,
                        valueOf(holder.rightEdge) as CoroutineScope,
                        valueOf(holder.bottomEdge) as DefaultElementCallEntryPoint,
                        valueOf(holder.leftEdge) as DatabaseSessionStore,
                    )
                }
                // AccountSelectNode.MetroFactory supplies the presenter factory, and that value
                // must be a DeclineAndBlockPresenter.Factory.
                20 -> DeclineAndBlockNode(
                    buildContext,
                    plugins,
                    (delegateFactory as AccountSelectNode.MetroFactory).presenterFactory.invoke() as DeclineAndBlockPresenter.Factory,
                )
                21 -> {
                    // The holder's roomListService, dispatchers and mutex slots carry providers.
                    // Their values fill the presenter, the invite view and a third, forced
                    // non-null argument, in that order.
                    val holder = delegateFactory as RoomSyncSubscriber
                    JoinRoomFlowNode(
                        buildContext,
                        plugins,
                        valueOf(holder.roomListService) as JoinRoomPresenter,
                        valueOf(holder.dispatchers) as DefaultAcceptDeclineInviteView,
                        valueOf(holder.mutex)!!,
                    )
                }
                // This uses the same editor holder as classIds 13 and 28, with the value cast to
                // DependencyLicensesListPresenter.
                23 -> DependencyLicensesListNode(buildContext, plugins, editorOf(delegateFactory).invoke() as DependencyLicensesListPresenter)
                24 -> {
                    // Five of the holder's slots are read through valueOf. The fifth,
                    // lazyDecoderFactories, must yield a WeakReference.
                    val holder = delegateFactory as ComponentRegistry.Builder
                    LinkNewDeviceFlowNode(
                        buildContext,
                        plugins,
                        valueOf(holder.interceptors) as CoroutineScope,
                        valueOf(holder.mappers) as LinkNewMobileHandler,
                        valueOf(holder.keyers) as LinkNewDesktopHandler,
                        valueOf(holder.lazyFetcherFactories) as DefaultSessionEnterpriseService,
                        valueOf(holder.lazyDecoderFactories) as WeakReference,
                    )
                }
                // The imageLoaderOf holder again, with its value cast to SignedOutPresenter for
                // this node.
                25 -> DesktopNoticeNode(buildContext, plugins, imageLoaderOf(delegateFactory).invoke() as SignedOutPresenter)
                // ReportRoomNode.MetroFactory's presenter factory must be exactly an
                // EnterNumberPresenter.Factory.Impl.
                26 -> EnterNumberNode(
                    buildContext,
                    plugins,
                    (delegateFactory as ReportRoomNode.MetroFactory).presenterFactory.invoke() as EnterNumberPresenter.Factory.Impl,
                )
                // This uses the same holder type as classId 16, with the value cast to
                // ShowQrCodePresenter.Factory.Impl.
                27 -> ShowQrCodeNode(
                    buildContext,
                    plugins,
                    (delegateFactory as SignedOutNode.MetroFactory).presenterFactory.invoke() as ShowQrCodePresenter.Factory.Impl,
                )
                // Every classId not matched above goes to the else branch below and builds a
                // ScanQrCodeNode from an imageLoaderOf holder. That covers any value from 29
                // upward, negatives, 14 and 22.
                28 -> LinkNewDeviceRootNode(buildContext, plugins, editorOf(delegateFactory).invoke() as LinkNewDeviceRootPresenter)
                else -> ScanQrCodeNode(buildContext, plugins, imageLoaderOf(delegateFactory).invoke() as LeaveSpacePresenter)
            }

        /** The provider that a [MemoryCacheService] holder keeps. */
        private fun imageLoaderOf(holder: Any): Provider<*> = (holder as MemoryCacheService).imageLoader as Provider<*>

        /** The provider that a [RealDiskCache.RealEditor] holder keeps. */
        private fun editorOf(holder: Any): Provider<*> = (holder as RealDiskCache.RealEditor).editor as Provider<*>

        /** The value of a provider kept in an untyped holder slot. */
        private fun valueOf(slot: Any?): Any? = (slot as Provider<*>).invoke()
    }
}
