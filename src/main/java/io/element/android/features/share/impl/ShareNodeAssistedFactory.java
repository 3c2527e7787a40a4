/*
 * Builds navigation nodes for many screens from one shared factory class. An Impl is constructed
 * with an integer selector and an untyped delegate, and create() switches on that selector to pick
 * which node to build. Each branch casts the delegate to the holder type it expects, invokes that
 * holder's provider fields to get the node's dependencies, and sends the build context and some of
 * those dependencies through getClass(), so that a null fails fast with a NullPointerException. It
 * then calls the node's constructor with the build context, the child list and the dependencies.
 * The selector and delegate are fixed at construction and used by every later create() call, so
 * the pair must agree: a delegate of another runtime type fails with a ClassCastException when its
 * branch casts it.
 */
package io.element.android.features.share.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode;
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode;
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode;
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode;
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode;
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode;
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode;
import io.element.android.features.space.impl.settings.SpaceSettingsNode;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode;
import io.element.android.features.startchat.impl.root.StartChatNode;
import io.element.android.features.userprofile.impl.UserProfileFlowNode;
import io.element.android.features.userprofile.impl.root.UserProfileNode;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;

import java.util.List;

/**
 * The interface adds nothing to AssistedNodeFactory<Node> beyond nesting Impl, so callers see only
 * create(BuildContext, List). Impl chooses the concrete node from its two fields instead of having
 * one implementation class per screen.
 */
public interface ShareNodeAssistedFactory extends AssistedNodeFactory<Node> { final class Impl implements ShareNodeAssistedFactory {

  /**
   * Selects the branch of create(). The values 0 to 28 map to specific nodes, and any other int,
   * negatives included, goes to the default file viewer branch. It is final, so an Impl builds the
   * same kind of node on every call.
   */
  public final int classId;

  /**
   * Holds the dependency source for the chosen branch as a plain Object. Its runtime type must
   * match the cast in that branch, for example a ShareNode.MetroFactory for classId 0, a
   * RetrofitFactory for 3 and a Retrofit for 16. Several classIds share one holder type and cast
   * its fields to different results, such as ShareNode.MetroFactory for 0, 2 and 10.
   */
  public final Object delegateFactory;

  /**
   * Stores both values without checking them, so a mismatched or null delegate only shows up when
   * create() runs. For example, Impl(22, f) needs f to be a StartChatFlowNode.MetroFactory,
   * because that branch reads its createRoomEntryPoint provider.
   */
  public Impl(int classId, Object delegateFactory) {
    this.classId = classId;
    this.delegateFactory = delegateFactory;
  }

  /**
   * Builds one node per call by dispatching on classId. Providers are invoked at call time, so
   * whether repeated calls share dependency instances depends on those providers. buildContext and
   * children become the first two constructor arguments of whichever node is made. children is a
   * raw List and is not inspected here.
   */
  @Override // io.element.android.libraries.architecture.AssistedNodeFactory
  public final Node create(BuildContext buildContext, List children) {
    // Every case ends in a return, so nothing falls through to the next case. A new node needs a
    // new case, and the Impl built with that classId must carry the holder type that case casts
    // to.
    switch (classId) {
      case 0: {
        // Dereferencing buildContext first makes a null context throw before any provider is
        // invoked, so no dependency is created for a call that cannot succeed. Every branch below
        // opens with this same step.
        buildContext.getClass();
        io.element.android.features.share.impl.ShareNode.MetroFactory metroFactory = (io.element.android.features.share.impl.ShareNode.MetroFactory) this.delegateFactory;
        // presenterFactory and roomSelectEntryPoint are invoked in that order, and both results
        // are null-checked before the ShareNode is constructed. A null from either provider stops
        // construction.
        SharePresenter.Factory.Impl sharePresenter$Factory$Impl = (SharePresenter.Factory.Impl) metroFactory.presenterFactory.invoke();
        io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint defaultRoomSelectEntryPoint = (io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint) metroFactory.roomSelectEntryPoint.invoke();
        sharePresenter$Factory$Impl.getClass();
        defaultRoomSelectEntryPoint.getClass();
        return new io.element.android.features.share.impl.ShareNode(buildContext, children, sharePresenter$Factory$Impl, defaultRoomSelectEntryPoint);
      }
      case 1: {
        buildContext.getClass();
        // The UserProfileNode.MetroFactory holder's analyticsService, permalinkBuilder and
        // presenterFactory providers supply the three dependencies of RoomMemberDetailsNode, in
        // that order. Cases 20 and 26 read the same three fields and cast them to other types.
        io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory metroFactory2 = (io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory) this.delegateFactory;
        io.element.android.services.analytics.api.AnalyticsService analyticsService = (io.element.android.services.analytics.api.AnalyticsService) metroFactory2.analyticsService.invoke();
        io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder defaultPermalinkBuilder = (io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder) metroFactory2.permalinkBuilder.invoke();
        io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 roomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 = (io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1) metroFactory2.presenterFactory.invoke();
        analyticsService.getClass();
        defaultPermalinkBuilder.getClass();
        roomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1.getClass();
        return new RoomMemberDetailsNode(buildContext, children, analyticsService, defaultPermalinkBuilder, roomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1);
      }
      case 2: {
        buildContext.getClass();
        io.element.android.features.share.impl.ShareNode.MetroFactory metroFactory3 = (io.element.android.features.share.impl.ShareNode.MetroFactory) this.delegateFactory;
        io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter.Factory.Impl roomNotificationSettingsPresenter$Factory$Impl = (io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter.Factory.Impl) metroFactory3.presenterFactory.invoke();
        // In this branch the roomSelectEntryPoint provider must yield an AnalyticsService and
        // presenterFactory a RoomNotificationSettingsPresenter factory. Any other runtime object
        // fails at the cast, not at the node constructor.
        io.element.android.services.analytics.api.AnalyticsService analyticsService = (io.element.android.services.analytics.api.AnalyticsService) metroFactory3.roomSelectEntryPoint.invoke();
        roomNotificationSettingsPresenter$Factory$Impl.getClass();
        analyticsService.getClass();
        return new io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode(buildContext, children, roomNotificationSettingsPresenter$Factory$Impl, analyticsService);
      }
      case 3: {
        buildContext.getClass();
        io.element.android.libraries.network.RetrofitFactory retrofitFactory = (io.element.android.libraries.network.RetrofitFactory) this.delegateFactory;
        // The presenter comes from callFactory cast to RoomDetailsEditPresenter.MetroFactory and
        // is passed on without a getClass() check. The analytics service read from json is
        // checked.
        io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter roomDetailsEditPresenter = (io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter) ((io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter.MetroFactory) retrofitFactory.callFactory).invoke();
        io.element.android.services.analytics.api.AnalyticsService analyticsService2 = (io.element.android.services.analytics.api.AnalyticsService) ((dev.zacsweers.metro.Provider) retrofitFactory.json).invoke();
        analyticsService2.getClass();
        return new RoomDetailsEditNode(buildContext, children, roomDetailsEditPresenter, analyticsService2);
      }
      case 4: {
        buildContext.getClass();
        // The casts are chained: the delegate is read as an MlnFfiLock, its delegate field as a
        // RetrofitFactory.MetroFactory, and that factory's result as the SignedOutPresenter handed
        // to RoomDirectoryNode. Only buildContext is null-checked in this branch.
        io.element.android.features.signedout.impl.SignedOutPresenter signedOutPresenter = (io.element.android.features.signedout.impl.SignedOutPresenter) ((io.element.android.libraries.network.RetrofitFactory.MetroFactory) ((org.maplibre.compose.mlnffi.MlnFfiLock) this.delegateFactory).delegate).invoke();
        return new RoomDirectoryNode(buildContext, children, signedOutPresenter);
      }
      case 5: {
        buildContext.getClass();
        // This branch has the same chained shape as case 4, but goes through an
        // okhttp3.ConnectionPool holder. Cases 9 and 17 also read ConnectionPool.delegate, each
        // casting it to a different MetroFactory type.
        io.element.android.features.signedout.impl.SignedOutPresenter signedOutPresenter = (io.element.android.features.signedout.impl.SignedOutPresenter) ((io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory) ((okhttp3.ConnectionPool) this.delegateFactory).delegate).invoke();
        return new SecureBackupDisableNode(buildContext, children, signedOutPresenter);
      }
      case 6: {
        buildContext.getClass();
        // Reads the safelist field of an org.jsoup.safety.Cleaner holder. Cases 13 and 21 use the
        // same holder and field and differ only in the MetroFactory cast applied to it.
        io.element.android.features.space.impl.leave.LeaveSpacePresenter leaveSpacePresenter = (io.element.android.features.space.impl.leave.LeaveSpacePresenter) ((io.element.android.libraries.network.RetrofitFactory.MetroFactory) ((org.jsoup.safety.Cleaner) this.delegateFactory).safelist).invoke();
        return new SecureBackupEnterRecoveryKeyNode(buildContext, children, leaveSpacePresenter);
      }
      case 7: {
        buildContext.getClass();
        io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber roomSyncSubscriber = (io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber) this.delegateFactory;
        // The roomListService, dispatchers and mutex fields of a RoomSyncSubscriber holder supply
        // the three values, the first through a DefaultLogoutUseCase.MetroFactory cast and the
        // others through Metro's Provider. Only the coroutine scope and the enterprise service are
        // null-checked; the builder is passed as returned.
        coil3.ComponentRegistry.Builder builder = (coil3.ComponentRegistry.Builder) ((io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory) roomSyncSubscriber.roomListService).invoke();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) ((dev.zacsweers.metro.Provider) roomSyncSubscriber.dispatchers).invoke();
        io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService defaultSessionEnterpriseService = (io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService) ((dev.zacsweers.metro.Provider) roomSyncSubscriber.mutex).invoke();
        coroutineScope.getClass();
        defaultSessionEnterpriseService.getClass();
        return new ResetIdentityFlowNode(buildContext, children, builder, coroutineScope, defaultSessionEnterpriseService);
      }
      case 8: {
        buildContext.getClass();
        // Here createRoomEntryPoint yields CoroutineDispatchers. Case 22 reads the same field of
        // the same holder type but casts the result to DefaultCreateRoomEntryPoint, so each Impl's
        // holder must carry the object its own classId expects.
        io.element.android.libraries.core.coroutine.CoroutineDispatchers coroutineDispatchers = (io.element.android.libraries.core.coroutine.CoroutineDispatchers) ((io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
        coroutineDispatchers.getClass();
        return new ResetIdentityPasswordNode(buildContext, children, coroutineDispatchers);
      }
      case 9: {
        buildContext.getClass();
        // Reads ConnectionPool.delegate as a CommandParser.MetroFactory and hands the resulting
        // RootPresenter to SecureBackupRootNode, with only buildContext null-checked.
        io.element.android.appnav.root.RootPresenter rootPresenter2 = (io.element.android.appnav.root.RootPresenter) ((io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory) ((okhttp3.ConnectionPool) this.delegateFactory).delegate).invoke();
        return new SecureBackupRootNode(buildContext, children, rootPresenter2);
      }
      case 10: {
        buildContext.getClass();
        io.element.android.features.share.impl.ShareNode.MetroFactory metroFactory4 = (io.element.android.features.share.impl.ShareNode.MetroFactory) this.delegateFactory;
        // Reuses the ShareNode.MetroFactory holder type of cases 0 and 2. Here presenterFactory
        // supplies the setup presenter factory and roomSelectEntryPoint the SnackbarDispatcher,
        // and both are null-checked before the node is built.
        io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter.Factory.Impl secureBackupSetupPresenter$Factory$Impl = (io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter.Factory.Impl) metroFactory4.presenterFactory.invoke();
        io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher snackbarDispatcher = (io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher) metroFactory4.roomSelectEntryPoint.invoke();
        secureBackupSetupPresenter$Factory$Impl.getClass();
        snackbarDispatcher.getClass();
        return new SecureBackupSetupNode(buildContext, children, secureBackupSetupPresenter$Factory$Impl, snackbarDispatcher);
      }
      case 11: {
        buildContext.getClass();
        // ReportRoomNode.MetroFactory.presenterFactory is the source for classIds 11, 14 and 28.
        // It yields a JoinedRustRoom here and presenter factories in the other two, so the cast
        // after invoke() decides whether the delegate fits.
        io.element.android.libraries.matrix.impl.room.JoinedRustRoom joinedRustRoom = (io.element.android.libraries.matrix.impl.room.JoinedRustRoom) ((io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        joinedRustRoom.getClass();
        return new SecurityAndPrivacyFlowNode(buildContext, children, joinedRustRoom);
      }
      case 12: {
        buildContext.getClass();
        // AccountSelectNode.MetroFactory.presenterFactory is shared with case 23. Here its result
        // must be an EditRoomAddressPresenter factory, which is null-checked and becomes the
        // node's only dependency.
        io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter.Factory.Impl editRoomAddressPresenter$Factory$Impl = (io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter.Factory.Impl) ((io.element.android.libraries.accountselect.impl.AccountSelectNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        editRoomAddressPresenter$Factory$Impl.getClass();
        return new EditRoomAddressNode(buildContext, children, editRoomAddressPresenter$Factory$Impl);
      }
      case 13: {
        buildContext.getClass();
        // Same Cleaner.safelist path as cases 6 and 21, here cast to
        // DefaultOAuthUrlParser.MetroFactory. The resulting presenter reaches
        // ManageAuthorizedSpacesNode without its own null check.
        io.element.android.features.space.impl.leave.LeaveSpacePresenter leaveSpacePresenter2 = (io.element.android.features.space.impl.leave.LeaveSpacePresenter) ((io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory) ((org.jsoup.safety.Cleaner) this.delegateFactory).safelist).invoke();
        return new ManageAuthorizedSpacesNode(buildContext, children, leaveSpacePresenter2);
      }
      case 14: {
        buildContext.getClass();
        io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter.Factory.Impl securityAndPrivacyPresenter$Factory$Impl = (io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter.Factory.Impl) ((io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        securityAndPrivacyPresenter$Factory$Impl.getClass();
        return new SecurityAndPrivacyNode(buildContext, children, securityAndPrivacyPresenter$Factory$Impl);
      }
      case 15: {
        buildContext.getClass();
        // SignedOutNode.MetroFactory.presenterFactory serves classId 15, classId 27 and the
        // default branch, and each casts it to that screen's own presenter factory type.
        io.element.android.features.signedout.impl.SignedOutPresenter.Factory.Impl signedOutPresenter$Factory$Impl = (io.element.android.features.signedout.impl.SignedOutPresenter.Factory.Impl) ((io.element.android.features.signedout.impl.SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        signedOutPresenter$Factory$Impl.getClass();
        return new io.element.android.features.signedout.impl.SignedOutNode(buildContext, children, signedOutPresenter$Factory$Impl);
      }
      case 16: {
        buildContext.getClass();
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) this.delegateFactory;
        // Six dependencies come from a retrofit2.Retrofit holder, with its fields cast alternately
        // to InstanceFactory or Provider. All six providers are invoked before the first check.
        // The checks then run in fetch order, so the first null among them decides which
        // NullPointerException is thrown, and no node is built.
        io.element.android.libraries.matrix.impl.room.JoinedRustRoom joinedRustRoom2 = (io.element.android.libraries.matrix.impl.room.JoinedRustRoom) ((dev.zacsweers.metro.internal.InstanceFactory) retrofit.serviceMethodCache).invoke();
        io.element.android.libraries.matrix.impl.spaces.RustSpaceService rustSpaceService = (io.element.android.libraries.matrix.impl.spaces.RustSpaceService) ((dev.zacsweers.metro.Provider) retrofit.callFactory).invoke();
        io.element.android.features.space.impl.di.SpaceFlowGraph.Factory spaceFlowGraph$Factory = (io.element.android.features.space.impl.di.SpaceFlowGraph.Factory) ((dev.zacsweers.metro.internal.InstanceFactory) retrofit.baseUrl).invoke();
        io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint defaultCreateRoomEntryPoint = (io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint) ((dev.zacsweers.metro.Provider) retrofit.converterFactories).invoke();
        io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint defaultChangeRoomMemberRolesEntyPoint = (io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint) ((dev.zacsweers.metro.Provider) retrofit.callAdapterFactories).invoke();
        kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) ((dev.zacsweers.metro.Provider) retrofit.callbackExecutor).invoke();
        joinedRustRoom2.getClass();
        rustSpaceService.getClass();
        spaceFlowGraph$Factory.getClass();
        defaultCreateRoomEntryPoint.getClass();
        defaultChangeRoomMemberRolesEntyPoint.getClass();
        coroutineScope2.getClass();
        // Arguments follow the fetch order: room, space service, graph factory, create-room entry
        // point, roles entry point, then coroutine scope.
        return new SpaceFlowNode(buildContext, children, joinedRustRoom2, rustSpaceService, spaceFlowGraph$Factory, defaultCreateRoomEntryPoint, defaultChangeRoomMemberRolesEntyPoint, coroutineScope2);
      }
      case 17: {
        buildContext.getClass();
        // ConnectionPool.delegate is cast to CommandExecutor.MetroFactory here. Its
        // AddRoomToSpacePresenter result is passed without a null check.
        io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter addRoomToSpacePresenter = (io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter) ((io.element.android.libraries.slashcommands.impl.CommandExecutor.MetroFactory) ((okhttp3.ConnectionPool) this.delegateFactory).delegate).invoke();
        return new AddRoomToSpaceNode(buildContext, children, addRoomToSpacePresenter);
      }
      case 18: {
        buildContext.getClass();
        io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber roomSyncSubscriber2 = (io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber) this.delegateFactory;
        // Uses the same RoomSyncSubscriber holder type as cases 7 and 24, but all three fields are
        // cast to InstanceFactory. The client, the room and the leave-space presenter factory are
        // all null-checked before LeaveSpaceNode is built.
        io.element.android.libraries.matrix.impl.RustMatrixClient client = (io.element.android.libraries.matrix.impl.RustMatrixClient) ((dev.zacsweers.metro.internal.InstanceFactory) roomSyncSubscriber2.roomListService).invoke();
        io.element.android.libraries.matrix.impl.room.JoinedRustRoom joinedRustRoom3 = (io.element.android.libraries.matrix.impl.room.JoinedRustRoom) ((dev.zacsweers.metro.internal.InstanceFactory) roomSyncSubscriber2.dispatchers).invoke();
        io.element.android.features.space.impl.leave.LeaveSpacePresenter.Factory.Impl leaveSpacePresenter$Factory$Impl = (io.element.android.features.space.impl.leave.LeaveSpacePresenter.Factory.Impl) ((dev.zacsweers.metro.internal.InstanceFactory) roomSyncSubscriber2.mutex).invoke();
        client.getClass();
        joinedRustRoom3.getClass();
        leaveSpacePresenter$Factory$Impl.getClass();
        return new io.element.android.features.space.impl.leave.LeaveSpaceNode(buildContext, children, client, joinedRustRoom3, leaveSpacePresenter$Factory$Impl);
      }
      case 19: {
        buildContext.getClass();
        okhttp3.Dispatcher dispatcher = (okhttp3.Dispatcher) this.delegateFactory;
        // An okhttp3.Dispatcher holder supplies four values from executorServiceOrNull and its
        // three call fields. The SpacePresenter from the first is passed without a null check; the
        // other three are checked.
        io.element.android.features.space.impl.root.SpacePresenter spacePresenter = (io.element.android.features.space.impl.root.SpacePresenter) ((io.element.android.features.space.impl.root.SpacePresenter.MetroFactory) dispatcher.executorServiceOrNull).invoke();
        io.element.android.libraries.matrix.impl.RustMatrixClient rustMatrixClient = (io.element.android.libraries.matrix.impl.RustMatrixClient) ((dev.zacsweers.metro.internal.InstanceFactory) dispatcher.readyAsyncCalls).invoke();
        io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList rustSpaceRoomList = (io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList) ((dev.zacsweers.metro.internal.InstanceFactory) dispatcher.runningAsyncCalls).invoke();
        io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView defaultAcceptDeclineInviteView = (io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView) ((dev.zacsweers.metro.Provider) dispatcher.runningSyncCalls).invoke();
        rustMatrixClient.getClass();
        rustSpaceRoomList.getClass();
        defaultAcceptDeclineInviteView.getClass();
        return new io.element.android.features.space.impl.root.SpaceNode(buildContext, children, spacePresenter, rustMatrixClient, rustSpaceRoomList, defaultAcceptDeclineInviteView);
      }
      case 20: {
        buildContext.getClass();
        io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory metroFactory5 = (io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory) this.delegateFactory;
        // Reads the same three fields as cases 1 and 26, cast here to the security-and-privacy,
        // roles-and-permissions and room-details-edit entry points. SpaceSettingsFlowNode takes
        // them in that order.
        io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint defaultSecurityAndPrivacyEntryPoint = (io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint) metroFactory5.analyticsService.invoke();
        io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint defaultRolesAndPermissionsEntryPoint = (io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint) metroFactory5.permalinkBuilder.invoke();
        io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint defaultRoomDetailsEditEntryPoint = (io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint) metroFactory5.presenterFactory.invoke();
        defaultSecurityAndPrivacyEntryPoint.getClass();
        defaultRolesAndPermissionsEntryPoint.getClass();
        defaultRoomDetailsEditEntryPoint.getClass();
        return new io.element.android.features.space.impl.settings.SpaceSettingsFlowNode(buildContext, children, defaultSecurityAndPrivacyEntryPoint, defaultRolesAndPermissionsEntryPoint, defaultRoomDetailsEditEntryPoint);
      }
      case 21: {
        buildContext.getClass();
        // The third use of Cleaner.safelist, cast to DefaultKnockRoom.MetroFactory. The presenter
        // goes unchecked to SpaceSettingsNode.
        io.element.android.features.space.impl.leave.LeaveSpacePresenter leaveSpacePresenter3 = (io.element.android.features.space.impl.leave.LeaveSpacePresenter) ((io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory) ((org.jsoup.safety.Cleaner) this.delegateFactory).safelist).invoke();
        return new SpaceSettingsNode(buildContext, children, leaveSpacePresenter3);
      }
      case 22: {
        buildContext.getClass();
        // Only the create-room entry point is needed. After its null check it is
        // StartChatFlowNode's sole dependency besides context and children.
        io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint defaultCreateRoomEntryPoint2 = (io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint) ((io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
        defaultCreateRoomEntryPoint2.getClass();
        return new StartChatFlowNode(buildContext, children, defaultCreateRoomEntryPoint2);
      }
      case 23: {
        buildContext.getClass();
        // Same AccountSelectNode.MetroFactory path as case 12, but the result must be a
        // JoinRoomByAddressPresenter factory.
        io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter.Factory.Impl joinRoomByAddressPresenter$Factory$Impl = (io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter.Factory.Impl) ((io.element.android.libraries.accountselect.impl.AccountSelectNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        joinRoomByAddressPresenter$Factory$Impl.getClass();
        return new JoinRoomByAddressNode(buildContext, children, joinRoomByAddressPresenter$Factory$Impl);
      }
      case 24: {
        buildContext.getClass();
        io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber roomSyncSubscriber3 = (io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber) this.delegateFactory;
        // The RootPresenter from roomListService is passed unchecked. The analytics service and
        // the invite-friends use case, read from dispatchers and mutex, are null-checked first.
        io.element.android.appnav.root.RootPresenter rootPresenter3 = (io.element.android.appnav.root.RootPresenter) ((io.element.android.appnav.root.RootPresenter.MetroFactory) roomSyncSubscriber3.roomListService).invoke();
        io.element.android.services.analytics.api.AnalyticsService analyticsService = (io.element.android.services.analytics.api.AnalyticsService) ((dev.zacsweers.metro.Provider) roomSyncSubscriber3.dispatchers).invoke();
        io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase inviteFriendsUseCase = (io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase) ((dev.zacsweers.metro.Provider) roomSyncSubscriber3.mutex).invoke();
        analyticsService.getClass();
        inviteFriendsUseCase.getClass();
        return new StartChatNode(buildContext, children, rootPresenter3, analyticsService, inviteFriendsUseCase);
      }
      case 25: {
        buildContext.getClass();
        io.element.android.appnav.NotLoggedInFlowNode.MetroFactory metroFactory6 = (io.element.android.appnav.NotLoggedInFlowNode.MetroFactory) this.delegateFactory;
        // A NotLoggedInFlowNode.MetroFactory holder supplies four values, from imageLoaderHolder,
        // analyticsColdStartWatcher, featureFlagService and announcementService, in that order.
        io.element.android.features.call.impl.DefaultElementCallEntryPoint defaultElementCallEntryPoint = (io.element.android.features.call.impl.DefaultElementCallEntryPoint) metroFactory6.imageLoaderHolder.invoke();
        // The UserId is unwrapped with getValue(), and only the String reaches
        // UserProfileFlowNode. A null UserId throws at getValue() before the checks below run, and
        // a null string is caught by value.getClass().
        String value = ((io.element.android.libraries.matrix.api.core.UserId) metroFactory6.analyticsColdStartWatcher.invoke()).getValue();
        io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint defaultMediaViewerEntryPoint = (io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint) metroFactory6.featureFlagService.invoke();
        io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint defaultOutgoingVerificationEntryPoint = (io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint) metroFactory6.announcementService.invoke();
        defaultElementCallEntryPoint.getClass();
        value.getClass();
        defaultMediaViewerEntryPoint.getClass();
        defaultOutgoingVerificationEntryPoint.getClass();
        return new UserProfileFlowNode(buildContext, children, defaultElementCallEntryPoint, value, defaultMediaViewerEntryPoint, defaultOutgoingVerificationEntryPoint);
      }
      case 26: {
        buildContext.getClass();
        io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory metroFactory7 = (io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory) this.delegateFactory;
        // Same holder and fields as case 1, but the presenter factory must be a
        // UserProfilePresenter factory. All three values are null-checked before UserProfileNode
        // is built.
        io.element.android.services.analytics.api.AnalyticsService analyticsService3 = (io.element.android.services.analytics.api.AnalyticsService) metroFactory7.analyticsService.invoke();
        io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder defaultPermalinkBuilder2 = (io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder) metroFactory7.permalinkBuilder.invoke();
        io.element.android.features.userprofile.impl.root.UserProfilePresenter.Factory.Impl userProfilePresenter$Factory$Impl = (io.element.android.features.userprofile.impl.root.UserProfilePresenter.Factory.Impl) metroFactory7.presenterFactory.invoke();
        analyticsService3.getClass();
        defaultPermalinkBuilder2.getClass();
        userProfilePresenter$Factory$Impl.getClass();
        return new UserProfileNode(buildContext, children, analyticsService3, defaultPermalinkBuilder2, userProfilePresenter$Factory$Impl);
      }
      case 27: {
        buildContext.getClass();
        // SignedOutNode.MetroFactory.presenterFactory supplies the incoming verification presenter
        // factory, which is null-checked and passed on alone.
        io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter.Factory.Impl incomingVerificationPresenter$Factory$Impl = (io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter.Factory.Impl) ((io.element.android.features.signedout.impl.SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        incomingVerificationPresenter$Factory$Impl.getClass();
        return new IncomingVerificationNode(buildContext, children, incomingVerificationPresenter$Factory$Impl);
      }
      case 28: {
        buildContext.getClass();
        // The third use of ReportRoomNode.MetroFactory.presenterFactory, cast to the outgoing
        // verification presenter factory.
        io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter.Factory.Impl outgoingVerificationPresenter$Factory$Impl = (io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter.Factory.Impl) ((io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        outgoingVerificationPresenter$Factory$Impl.getClass();
        return new OutgoingVerificationNode(buildContext, children, outgoingVerificationPresenter$Factory$Impl);
      }
      // Reached by any classId not matched above, including negatives and values above 28. With a
      // SignedOutNode.MetroFactory delegate such an id builds a ViewFileNode; with any other
      // delegate type it throws ClassCastException.
      default: {
        buildContext.getClass();
        io.element.android.features.viewfolder.impl.file.ViewFilePresenter.Factory.Impl viewFilePresenter$Factory$Impl = (io.element.android.features.viewfolder.impl.file.ViewFilePresenter.Factory.Impl) ((io.element.android.features.signedout.impl.SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
        viewFilePresenter$Factory$Impl.getClass();
        // The view-file presenter factory is the node's only injected dependency and is
        // null-checked on the line above.
        return new io.element.android.features.viewfolder.impl.file.ViewFileNode(buildContext, children, viewFilePresenter$Factory$Impl);
      }
    }
  }
}}
