/*
 * Builds many settings, room, poll and timeline screen nodes through one assisted factory class
 * whose instances differ only by classId and delegateFactory. A caller constructs Impl once per
 * node type with an id and a delegate holding that node's providers. Each create call switches on
 * classId, casts the delegate to the holder type that case expects, and invokes its providers for
 * the node's dependencies. It then passes them, with the build context and plugin list, to a new
 * node. Nothing changes after construction, so create can run any number of times.
 */
package io.element.android.features.preferences.impl.labs;

import dz.nextbit.amin.merged.Lock;
import androidx.lifecycle.WeakReference;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.LoggedInEventProcessor;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.invite.impl.DefaultAcceptInvite;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.DependenciesFlowNode;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode;
import io.element.android.features.poll.impl.create.CreatePollNode;
import io.element.android.features.poll.impl.create.CreatePollPresenter;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.features.poll.impl.history.PollHistoryFlowNode;
import io.element.android.features.poll.impl.history.PollHistoryNode;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.location.LocationSettingsNode;
import io.element.android.features.preferences.impl.media.MediaSettingsNode;
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter;
import io.element.android.features.rageshake.impl.bugreport.BugReportNode;
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter;
import io.element.android.features.reportroom.impl.DefaultReportRoom;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.reportroom.impl.ReportRoomPresenter;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode;
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode;
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roomdetails.impl.RoomDetailsNode;
import io.element.android.features.roomdetails.impl.RoomDetailsNode;
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter;
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode;
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.accountselect.impl.AccountSelectNode;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.x.di.DefaultRoomGraphFactory;

import java.util.List;

import kotlinx.io.files.NioMover;

import okhttp3.ConnectionPool;

import dz.nextbit.amin.merged.ByteString;
import dz.nextbit.amin.merged.Path;

import org.jsoup.safety.Cleaner;
import org.maplibre.compose.mlnffi.MlnFfiLock;

/**
 * Impl fixes at construction which node create builds, so one class serves every case of the
 * switch below.
 */
public interface LabsNodeAssistedFactory extends AssistedNodeFactory<Node> { final class Impl implements LabsNodeAssistedFactory {
    /**
     * Picks the switch case in create. The values 0 to 28 name one node each, and any other value,
     * negative ones included, falls to the default and builds the member list node.
     */
    public final int classId;
    /**
     * Holds the providers of the chosen node's dependencies. Its runtime type must match the cast
     * in the case for classId, or create throws ClassCastException. It is typed as Object because
     * the cases expect unrelated holder types.
     */
    public final Object delegateFactory;

    /**
     * Stores the pair without checking it, so a mismatched id and delegate only fail when create
     * runs.
     */
    public Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Returns a new node on each call, with list, the plugin list, passed through unchanged as the
     * node's second argument. Dependencies are resolved here rather than at construction, so every
     * call invokes the delegate's providers again.
     */
    @Override // io.element.android.libraries.architecture.AssistedNodeFactory
    public final Node create(BuildContext buildContext, List list) {
        int classId = this.classId;
        Object delegateFactory = this.delegateFactory;
        // classId selects which node this shared factory builds
        switch (classId) {
            // The delegate is a Cleaner whose safelist field carries a CommandParser.MetroFactory,
            // and its invoke result is the RootPresenter that LabsNode takes. Case 12 reaches the
            // same factory type through a ConnectionPool instead.
            case 0:
                return new LabsNode(buildContext, list, (RootPresenter) ((CommandParser.MetroFactory) ((Cleaner) delegateFactory).safelist).invoke());
            // The delegate field of a WeakReference holds the DefaultAcceptInvite.MetroFactory.
            // Cases 8 and 13 use the same factory type through other holders, each time taking its
            // result as a LoginModePresenter.
            case 1:
                return new ThreadsListNode(buildContext, list, (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((WeakReference) delegateFactory).delegate).invoke());
            // Two providers of one LoggedInAppScopeFlowNode.MetroFactory are read here:
            // sessionGraphFactory yields the clipboard helper and imageLoaderHolder the toast
            // helper. Case 10 uses the same holder type but casts the results to the developer
            // settings types.
            case 2:
                LoggedInAppScopeFlowNode.MetroFactory debugInfoFactory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                return new EventDebugInfoNode(buildContext, list, (AndroidClipboardHelper) debugInfoFactory.sessionGraphFactory.invoke(), (AndroidToastHelper) debugInfoFactory.imageLoaderHolder.invoke());
            // This uses the same holder type and fields as case 9. Here presenterFactory gives the
            // poll presenter's factory and roomSelectEntryPoint the analytics service.
            case 3:
                ShareNode.MetroFactory createPollFactory = (ShareNode.MetroFactory) delegateFactory;
                return new CreatePollNode(buildContext, list, (CreatePollPresenter.Factory.Impl) createPollFactory.presenterFactory.invoke(), (AnalyticsService) createPollFactory.roomSelectEntryPoint.invoke());
            // Only the createRoomEntryPoint provider is read, and its result is cast to the poll
            // creation entry point.
            case 4:
                return new PollHistoryFlowNode(buildContext, list, (DefaultCreatePollEntryPoint) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke());
            // The delegate field of the ConnectionPool holds a RootPresenter.MetroFactory whose
            // invoke result is taken as a SharePresenter.
            case 5:
                return new PollHistoryNode(buildContext, list, (SharePresenter) ((RootPresenter.MetroFactory) ((ConnectionPool) delegateFactory).delegate).invoke());
            // Only the lock screen entry point comes from a provider. The other six arguments are
            // new objects made here on every call, so each node gets its own.
            case 6:
                return new PreferencesFlowNode(buildContext, list, (DefaultLockScreenEntryPoint) ((PreferencesFlowNode.MetroFactory) delegateFactory).lockScreenEntryPoint.invoke(), new ByteString.Companion(), new Path.Companion(), new ByteString.Companion(), new NioMover(), new DependenciesFlowNode.MetroFactory(), new Lock(29));
            // This reaches through a WeakReference delegate like case 1, but to a
            // DefaultTestPush.MetroFactory whose result is the AnalyticsSettingsPresenter.
            case 7:
                return new AnalyticsSettingsNode(buildContext, list, (AnalyticsSettingsPresenter) ((DefaultTestPush.MetroFactory) ((WeakReference) delegateFactory).delegate).invoke());
            // The factory type is the same as in cases 1 and 13, here wrapped in a ConnectionPool.
            case 8:
                return new BlockedUsersNode(buildContext, list, (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((ConnectionPool) delegateFactory).delegate).invoke());
            // This reuses the holder type and fields of case 3 with different result casts, so
            // each delegate instance must be paired with the classId it was built for.
            case 9:
                ShareNode.MetroFactory developerSettingsFactory = (ShareNode.MetroFactory) delegateFactory;
                return new DeveloperSettingsNode(buildContext, list, (DeveloperSettingsPresenter.Factory.Impl) developerSettingsFactory.presenterFactory.invoke(), (NoopExtraDeveloperOptionsRenderer) developerSettingsFactory.roomSelectEntryPoint.invoke());
            // This mirrors the holder of case 2. Here the first provider yields the
            // AppDeveloperSettingsPresenter and the second the no-op renderer.
            case 10:
                LoggedInAppScopeFlowNode.MetroFactory appDeveloperSettingsFactory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                return new AppDeveloperSettingsNode(buildContext, list, (AppDeveloperSettingsPresenter) appDeveloperSettingsFactory.sessionGraphFactory.invoke(), (NoopExtraDeveloperOptionsRenderer) appDeveloperSettingsFactory.imageLoaderHolder.invoke());
            // The delegate field of an MlnFfiLock carries the DefaultLogoutUseCase.MetroFactory.
            // Cases 14, 21 and 24 unwrap the same holder type to other factories.
            case 11:
                return new LocationSettingsNode(buildContext, list, (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((MlnFfiLock) delegateFactory).delegate).invoke());
            case 12:
                return new MediaSettingsNode(buildContext, list, (RootPresenter) ((CommandParser.MetroFactory) ((ConnectionPool) delegateFactory).delegate).invoke());
            case 13:
                return new ModerationAndSafetyNode(buildContext, list, (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((Cleaner) delegateFactory).safelist).invoke());
            // This PreferencesRootPresenter.MetroFactory gives a NotificationSettingsPresenter,
            // while case 16 casts the same factory type's result to RoomDetailsPresenter. Which
            // cast holds depends on the instance paired with the classId.
            case 14:
                return new NotificationSettingsNode(buildContext, list, (NotificationSettingsPresenter) ((PreferencesRootPresenter.MetroFactory) ((MlnFfiLock) delegateFactory).delegate).invoke());
            // The presenterFactory provider of AccountSelectNode.MetroFactory is also read by case
            // 22, for the roles presenter's factory.
            case 15:
                return new EditDefaultNotificationSettingNode(buildContext, list, (EditDefaultNotificationSettingPresenter.Factory.Impl) ((AccountSelectNode.MetroFactory) delegateFactory).presenterFactory.invoke());
            // The holder is a RetrofitFactory. Its callFactory field is itself a factory and is
            // invoked directly, while its json field is a Provider. Case 18 reads the same two
            // fields for the bug report node.
            case 16:
                RetrofitFactory preferencesRootFactory = (RetrofitFactory) delegateFactory;
                return new PreferencesRootNode(buildContext, list, (RoomDetailsPresenter) ((PreferencesRootPresenter.MetroFactory) preferencesRootFactory.callFactory).invoke(), (DefaultEmojiPickerRenderer) ((Provider) preferencesRootFactory.json).invoke());
            // This reads the presenterFactory of ReportRoomNode.MetroFactory. Case 19 reads the
            // same provider as the report room presenter's factory.
            case 17:
                return new EditUserProfileNode(buildContext, list, (EditUserProfilePresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory.invoke());
            case 18:
                // Here callFactory is a LoginModePresenter.MetroFactory and json yields the bug
                // reporter.
                RetrofitFactory bugReportFactory = (RetrofitFactory) delegateFactory;
                return new BugReportNode(buildContext, list, (LoginModePresenter) ((LoginModePresenter.MetroFactory) bugReportFactory.callFactory).invoke(), (DefaultBugReporter) ((Provider) bugReportFactory.json).invoke());
            case 19:
                return new ReportRoomNode(buildContext, list, (ReportRoomPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory.invoke());
            // The presenterFactory provider of a SignedOutNode.MetroFactory supplies the joined
            // room itself, the node's only dependency.
            case 20:
                return new RolesAndPermissionsFlowNode(buildContext, list, (JoinedRustRoom) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke());
            // This unwraps an MlnFfiLock again, this time to a SendQueues.MetroFactory giving a
            // SharePresenter.
            case 21:
                return new ChangeRoomPermissionsNode(buildContext, list, (SharePresenter) ((SendQueues.MetroFactory) ((MlnFfiLock) delegateFactory).delegate).invoke());
            case 22:
                return new ChangeRolesNode(buildContext, list, (ChangeRolesPresenter.Factory.Impl) ((AccountSelectNode.MetroFactory) delegateFactory).presenterFactory.invoke());
            // The holder type is the same as in case 6, but its lockScreenEntryPoint provider here
            // yields the room graph factory.
            case 23:
                return new ChangeRoomMemberRolesRootNode(buildContext, list, (DefaultRoomGraphFactory) ((PreferencesFlowNode.MetroFactory) delegateFactory).lockScreenEntryPoint.invoke());
            case 24:
                return new RolesAndPermissionsNode(buildContext, list, (SignedOutPresenter) ((MatrixSessionCache.MetroFactory) ((MlnFfiLock) delegateFactory).delegate).invoke());
            // This unwraps a ConnectionPool to a DefaultKnockRoom.MetroFactory whose result is the
            // DefaultReportRoom.
            case 25:
                return new RoomAliasResolverNode(buildContext, list, (DefaultReportRoom) ((DefaultKnockRoom.MetroFactory) ((ConnectionPool) delegateFactory).delegate).invoke());
            // The flow node takes fourteen arguments after the plugin list. Twelve come from
            // providers of one RoomDetailsFlowNode.MetroFactory, invoked left to right as Java
            // evaluates arguments. The poll history entry point and the NioMover are made new on
            // each call.
            case 26:
                RoomDetailsFlowNode.MetroFactory roomDetailsFlowFactory = (RoomDetailsFlowNode.MetroFactory) delegateFactory;
                return new RoomDetailsFlowNode(buildContext, list, new DefaultPollHistoryEntryPoint(), (DefaultElementCallEntryPoint) roomDetailsFlowFactory.elementCallEntryPoint.invoke(), (JoinedRustRoom) roomDetailsFlowFactory.room.invoke(), (AnalyticsService) roomDetailsFlowFactory.analyticsService.invoke(), (DefaultMessagesEntryPoint) roomDetailsFlowFactory.messagesEntryPoint.invoke(), (DefaultKnockRequestsListEntryPoint) roomDetailsFlowFactory.knockRequestsListEntryPoint.invoke(), (DefaultMediaViewerEntryPoint) roomDetailsFlowFactory.mediaViewerEntryPoint.invoke(), new NioMover(), (DefaultOutgoingVerificationEntryPoint) roomDetailsFlowFactory.outgoingVerificationEntryPoint.invoke(), (DefaultReportRoomEntryPoint) roomDetailsFlowFactory.reportRoomEntryPoint.invoke(), (DefaultChangeRoomMemberRolesEntyPoint) roomDetailsFlowFactory.changeRoomMemberRolesEntryPoint.invoke(), (DefaultRolesAndPermissionsEntryPoint) roomDetailsFlowFactory.rolesAndPermissionsEntryPoint.invoke(), (DefaultSecurityAndPrivacyEntryPoint) roomDetailsFlowFactory.securityAndPrivacyEntryPoint.invoke(), (DefaultRoomDetailsEditEntryPoint) roomDetailsFlowFactory.roomDetailsEditEntryPoint.invoke());
            // Four providers of one RoomDetailsNode.MetroFactory are invoked in argument order:
            // the presenter factory, the room, the analytics service and the leave-room renderer.
            case 27:
                RoomDetailsNode.MetroFactory roomDetailsFactory = (RoomDetailsNode.MetroFactory) delegateFactory;
                return new RoomDetailsNode(buildContext, list, (RoomDetailsPresenter.Factory.Impl) roomDetailsFactory.presenterFactory.invoke(), (BaseRoom) roomDetailsFactory.room.invoke(), (AnalyticsService) roomDetailsFactory.analyticsService.invoke(), (InternalLeaveRoomRenderer) roomDetailsFactory.leaveRoomRenderer.invoke());
            // Each of the four providers is cast to the type of the matching constructor
            // parameter. roomMembershipObserver yields the analytics service, notificationCleaner
            // the invite renderer, matrixClient the joined room and dispatchers the invite
            // presenter's factory.
            case 28:
                LoggedInEventProcessor.MetroFactory inviteMembersFactory = (LoggedInEventProcessor.MetroFactory) delegateFactory;
                return new RoomInviteMembersNode(buildContext, list, (AnalyticsService) inviteMembersFactory.roomMembershipObserver.invoke(), (DefaultInvitePeopleRenderer) inviteMembersFactory.notificationCleaner.invoke(), (JoinedRustRoom) inviteMembersFactory.matrixClient.invoke(), (DefaultInvitePeoplePresenter.Factory.Impl) inviteMembersFactory.dispatchers.invoke());
            // Any classId outside 0 to 28 lands here, so an unknown id builds a member list node,
            // unless its delegate is not a RoomSyncSubscriber, which throws ClassCastException.
            // Here roomListService is a factory invoked directly, while dispatchers and mutex are
            // Providers.
            default:
                RoomSyncSubscriber memberListFactory = (RoomSyncSubscriber) delegateFactory;
                return new RoomMemberListNode(buildContext, list, (SharePresenter) ((DefaultAcceptInvite.MetroFactory) memberListFactory.roomListService).invoke(), (AnalyticsService) ((Provider) memberListFactory.dispatchers).invoke(), (DefaultRoomMemberModerationRenderer) ((Provider) memberListFactory.mutex).invoke());
        }
    }
}}
