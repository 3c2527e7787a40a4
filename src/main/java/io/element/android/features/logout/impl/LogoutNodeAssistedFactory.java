/*
 * Builds Appyx nodes for the sign-out, location, lock-screen, login and message screens from one
 * class. Impl.create switches on classId and casts delegateFactory to the holder type that id
 * expects. It then invokes the holder's fields in a fixed order, casts each result and calls a
 * node constructor with buildContext and plugins first. Several ids share a holder type and differ
 * only in their result casts. Some holders are DefaultLogoutUseCase.MetroFactory, whose own
 * classId decides what they return. Ids 20 to 23 build OnBoardingNode and the three QR-code nodes,
 * and any unmatched id builds a ThreadedMessagesNode.
 */
package io.element.android.features.logout.impl;

import android.content.Context;

import androidx.lifecycle.WeakReference;
import androidx.webkit.internal.AssetHelper;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.disk.RealDiskCache;
import coil3.memory.MemoryCacheService;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver;
import io.element.android.appnav.intent.IntentResolver;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.ftue.impl.state.DefaultFtueService;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.share.ShareLocationNode;
import io.element.android.features.location.impl.share.ShareLocationPresenter;
import io.element.android.features.location.impl.show.ShowLocationNode;
import io.element.android.features.location.impl.show.ShowLocationPresenter;
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager;
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode;
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.pattern.AminDuressSetupNode;
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternPresenter$Factory$Impl;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource;
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.screens.aminregister.AminRegisterNode;
import io.element.android.features.login.impl.screens.aminregister.AminRegisterPresenter;
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode;
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter;
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter;
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode;
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesPresenter;
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter;
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter;
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.report.ReportMessagePresenter;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.messages.impl.timeline.TimelinePresenter;
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.libraries.accountselect.impl.AccountSelectNode;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.dateformatter.impl.DateFormatterTime;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService;
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache;
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache;
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache;
import io.element.android.libraries.mediaplayer.api.MediaPlayer;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme;
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.AppGraph;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.io.files.NioMover;

import dz.nextbit.amin.merged.ByteString;

import org.jsoup.safety.Cleaner;

/**
 * One factory class serves many node types. classId picks the branch in create and delegateFactory
 * supplies that branch's dependencies, so an instance works only if both were chosen for each
 * other.
 */
public interface LogoutNodeAssistedFactory extends AssistedNodeFactory<Node> { final class Impl implements LogoutNodeAssistedFactory {
    // Selects which node this shared factory builds.
    public final int classId;
    /**
     * Held as Object and cast in create to the type the selected branch expects, for example
     * ShareNode$MetroFactory for ids 1, 2 and 12. A delegate of any other type makes create throw
     * ClassCastException, not the constructor.
     */
    public final Object delegateFactory;

    /**
     * Both values are stored unchecked. A wrong pairing of classId and delegate only shows up when
     * create runs.
     */
    public Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Builds a new node on every call. All providers are invoked inside the call, so dependencies
     * are resolved at create time. buildContext and plugins are always the first two constructor
     * arguments.
     */
    @Override
    public final Node create(BuildContext buildContext, List plugins) {
        // Ids 0 to 28 each have their own case. Every other value, including negatives and
        // anything above 28, falls through to default.
        switch (this.classId) {
            // Id 0 builds a LogoutNode. The presenter is cast to LogoutPresenter, so whatever the
            // safelist factory returns must have that type at run time.
            case 0:
                // Two casts deep: the delegate must be a Cleaner whose safelist holds a
                // MatrixSessionCache$MetroFactory, and that factory must return a RootPresenter.
                LogoutPresenter rootPresenter = (LogoutPresenter) ((MatrixSessionCache.MetroFactory) ((Cleaner) this.delegateFactory).safelist).invoke();
                return new LogoutNode(buildContext, plugins, rootPresenter);
            // Id 1 invokes presenterFactory before roomSelectEntryPoint, so a provider that throws
            // first stops the call before the analytics service is fetched.
            case 1:
                ShareNode.MetroFactory shareNodeFactory = (ShareNode.MetroFactory) this.delegateFactory;
                // The presenter factory comes from presenterFactory and the analytics service from
                // roomSelectEntryPoint. If their contents were swapped, the first cast would throw
                // ClassCastException.
                ShareLocationPresenter.Factory.Impl shareLocationPresenterFactory = (ShareLocationPresenter.Factory.Impl) shareNodeFactory.presenterFactory.invoke();
                AnalyticsService analyticsService = (AnalyticsService) shareNodeFactory.roomSelectEntryPoint.invoke();
                return new ShareLocationNode(buildContext, plugins, shareLocationPresenterFactory, analyticsService);
            case 2:
                // Same delegate type as cases 1 and 12. Only the cast on presenterFactory's result
                // differs, so one delegate instance cannot serve more than one of these cases.
                ShareNode.MetroFactory showLocationNodeFactory = (ShareNode.MetroFactory) this.delegateFactory;
                // For id 2, presenterFactory must yield a ShowLocationPresenter.Factory.Impl.
                // Given the delegate built for id 1, this line throws ClassCastException before
                // any analytics provider runs.
                ShowLocationPresenter.Factory.Impl showLocationPresenterFactory = (ShowLocationPresenter.Factory.Impl) showLocationNodeFactory.presenterFactory.invoke();
                AnalyticsService showLocationAnalyticsService = (AnalyticsService) showLocationNodeFactory.roomSelectEntryPoint.invoke();
                // ShowLocationNode takes the same argument shape as ShareLocationNode: a presenter
                // factory, then an analytics service.
                return new ShowLocationNode(buildContext, plugins, showLocationPresenterFactory, showLocationAnalyticsService);
            // Id 3 needs the delegate itself to be a RetrofitFactory. Its callFactory and json
            // fields carry the two providers, which are read in that order.
            case 3:
                RetrofitFactory retrofitFactory = (RetrofitFactory) this.delegateFactory;
                // callFactory must hold exactly a LoginModePresenter$MetroFactory, while json only
                // needs to be some Provider. Another provider type in callFactory fails the cast
                // even if it would return a LoginModePresenter.
                LoginModePresenter presenter = (LoginModePresenter) ((LoginModePresenter.MetroFactory) retrofitFactory.callFactory).invoke();
                PinUnlockPresenter.Factory.Impl presenterFactory = (PinUnlockPresenter.Factory.Impl) ((Provider) retrofitFactory.json).invoke();
                // DeviceUnlockNode gets a LoginModePresenter that is already built and a
                // PinUnlockPresenter factory object. Id 10 passes the same factory type, taken
                // from a StartChatFlowNode$MetroFactory.
                return new DeviceUnlockNode(buildContext, plugins, presenter, presenterFactory);
            case 4:
                // Cases 4 and 8 both read coroutineDispatchers from a
                // RoomSelectSearchDataSource$MetroFactory but cast the result to different types.
                // One delegate instance can therefore feed only one of them.
                DefaultPinCodeManager pinCodeManager = (DefaultPinCodeManager) ((RoomSelectSearchDataSource.MetroFactory) this.delegateFactory).coroutineDispatchers.invoke();
                // LockScreenSettingsFlowNode takes only the pin code manager. Id 6 gets a
                // DefaultPinCodeManager from another holder, the sessionGraphFactory of a
                // LoggedInAppScopeFlowNode$MetroFactory.
                return new LockScreenSettingsFlowNode(buildContext, plugins, pinCodeManager);
            case 5:
                // The delegate must be a MemoryCacheService whose imageLoader holds a
                // DefaultFtueService$MetroFactory. Cases 14 and 17 use the same outer type but
                // need other factory types in imageLoader.
                SharePresenter sharePresenter = (SharePresenter) ((DefaultFtueService.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke();
                // LockScreenSettingsNode is handed a SharePresenter, the type that the cast above
                // demands of the factory's result.
                return new LockScreenSettingsNode(buildContext, plugins, sharePresenter);
            // Id 6 invokes its two fields as declared, without a cast to Provider; only their
            // results are cast.
            case 6:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFactory = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // sessionGraphFactory supplies the pin code manager and imageLoaderHolder the
                // biometric manager, in the order the constructor takes them.
                DefaultPinCodeManager setupPinCodeManager = (DefaultPinCodeManager) loggedInAppScopeFactory.sessionGraphFactory.invoke();
                DefaultBiometricAuthenticatorManager biometricAuthenticatorManager = (DefaultBiometricAuthenticatorManager) loggedInAppScopeFactory.imageLoaderHolder.invoke();
                return new LockScreenSetupFlowNode(buildContext, plugins, setupPinCodeManager, biometricAuthenticatorManager);
            case 7:
                // The delegate must be a WeakReference whose delegate field holds a
                // DefaultLogoutUseCase$MetroFactory. Case 15 reads the same path but expects a
                // RetrofitFactory back, and case 22 expects a SendQueues$MetroFactory in that
                // field.
                SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((WeakReference) this.delegateFactory).delegate).invoke();
                // In DefaultLogoutUseCase.MetroFactory, ids 7, 25 and 27 return a
                // SignedOutPresenter. The factory held here must carry one of those ids, or the
                // cast above throws ClassCastException.
                return new SetupBiometricNode(buildContext, plugins, signedOutPresenter);
            // Id 8 builds AminDuressSetupNode from an AminSetupPatternPresenter$Factory$Impl. Id 9
            // passes the same factory type to SetupPinNode but reads it from a
            // PreferencesFlowNode$MetroFactory.
            case 8:
                AminSetupPatternPresenter$Factory$Impl duressPresenterFactory = (AminSetupPatternPresenter$Factory$Impl) ((RoomSelectSearchDataSource.MetroFactory) this.delegateFactory).coroutineDispatchers.invoke();
                return new AminDuressSetupNode(buildContext, plugins, duressPresenterFactory);
            case 9:
                // Cases 9 and 21 both read lockScreenEntryPoint from a
                // PreferencesFlowNode$MetroFactory. This one expects an
                // AminSetupPatternPresenter$Factory$Impl, case 21 a BuildMeta.
                AminSetupPatternPresenter$Factory$Impl setupPinPresenterFactory = (AminSetupPatternPresenter$Factory$Impl) ((PreferencesFlowNode.MetroFactory) this.delegateFactory).lockScreenEntryPoint.invoke();
                return new SetupPinNode(buildContext, plugins, setupPinPresenterFactory);
            // Id 10 reads only createRoomEntryPoint of a StartChatFlowNode$MetroFactory, which
            // must return a PinUnlockPresenter.Factory.Impl for the node to be built.
            case 10:
                PinUnlockPresenter.Factory.Impl pinUnlockPresenterFactory = (PinUnlockPresenter.Factory.Impl) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                return new PinUnlockNode(buildContext, plugins, pinUnlockPresenterFactory);
            case 11:
                // Id 11 needs a ComponentRegistry.Builder as delegate. Each of its five fields is
                // cast only to Provider, so any Provider implementation passes as long as its
                // result has the expected type.
                ComponentRegistry.Builder componentRegistryBuilder = (ComponentRegistry.Builder) this.delegateFactory;
                // The five providers are invoked in this order. If one throws, the later ones are
                // never invoked and no node is built.
                AccountProviderDataSource accountProviderDataSource = (AccountProviderDataSource) ((Provider) componentRegistryBuilder.interceptors).invoke();
                DefaultOAuthActionFlow oAuthActionFlow = (DefaultOAuthActionFlow) ((Provider) componentRegistryBuilder.mappers).invoke();
                CoroutineScope sessionCoroutineScope = (CoroutineScope) ((Provider) componentRegistryBuilder.keyers).invoke();
                DefaultElementClassicConnection elementClassicConnection = (DefaultElementClassicConnection) ((Provider) componentRegistryBuilder.lazyFetcherFactories).invoke();
                DefaultPreferencesEntryPoint defaultPreferencesEntryPoint = (DefaultPreferencesEntryPoint) ((Provider) componentRegistryBuilder.lazyDecoderFactories).invoke();
                // The LoginFlowNode arguments follow the reading order: interceptors, mappers,
                // keyers, lazyFetcherFactories, then lazyDecoderFactories.
                return new LoginFlowNode(buildContext, plugins, accountProviderDataSource, oAuthActionFlow, sessionCoroutineScope, elementClassicConnection, defaultPreferencesEntryPoint);
            case 12:
                ShareNode.MetroFactory qrCodeLoginFactory = (ShareNode.MetroFactory) this.delegateFactory;
                // presenterFactory must return an AppGraph$Impl and roomSelectEntryPoint a
                // CoroutineDispatchers. Same delegate type as cases 1 and 2, but with different
                // result types.
                AppGraph.Impl appGraph = (AppGraph.Impl) qrCodeLoginFactory.presenterFactory.invoke();
                // roomSelectEntryPoint is invoked only after presenterFactory has returned an
                // AppGraph.Impl.
                CoroutineDispatchers roomSelectEntryPoint = (CoroutineDispatchers) qrCodeLoginFactory.roomSelectEntryPoint.invoke();
                return new QrCodeLoginFlowNode(buildContext, plugins, appGraph, roomSelectEntryPoint);
            case 13:
                // The delegate must be a RealDiskCache$RealEditor whose editor holds an
                // IntentResolver$MetroFactory. Case 23 uses the same outer type but needs a
                // DefaultLogoutUseCase$MetroFactory in editor.
                AminRegisterPresenter aminRegisterPresenter = (AminRegisterPresenter) ((IntentResolver.MetroFactory) ((RealDiskCache.RealEditor) this.delegateFactory).editor).invoke();
                // AminRegisterNode takes only the presenter, which the IntentResolver$MetroFactory
                // has already built.
                return new AminRegisterNode(buildContext, plugins, aminRegisterPresenter);
            case 14:
                // imageLoader must be a DefaultLogoutUseCase.MetroFactory with classId 13, the
                // only id for which its invoke builds an AnalyticsSettingsPresenter. Another id
                // either throws its own error or fails this cast.
                AnalyticsSettingsPresenter analyticsSettingsPresenter = (AnalyticsSettingsPresenter) ((DefaultLogoutUseCase.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke();
                return new ChooseAccountProviderNode(buildContext, plugins, analyticsSettingsPresenter);
            case 15:
                // The factory in delegate must carry classId 14 or 26, the ids for which
                // DefaultLogoutUseCase.MetroFactory builds a RetrofitFactory from its first two
                // providers.
                RetrofitFactory classicLoginFlowNodeInputs = (RetrofitFactory) ((DefaultLogoutUseCase.MetroFactory) ((WeakReference) this.delegateFactory).delegate).invoke();
                return new ClassicFlowNode(buildContext, plugins, classicLoginFlowNodeInputs);
            // Id 16 needs presenterFactory of an AccountSelectNode$MetroFactory to yield a
            // LoginWithClassicPresenter.Factory.Impl.
            case 16:
                LoginWithClassicPresenter.Factory.Impl loginWithClassicPresenterFactory = (LoginWithClassicPresenter.Factory.Impl) ((AccountSelectNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new LoginWithClassicNode(buildContext, plugins, loginWithClassicPresenterFactory);
            // Id 17 expects a DefaultPermalinkSessionResolver$MetroFactory in imageLoader, which
            // is the third factory type found there across ids 5, 14 and 17.
            case 17:
                AnalyticsOptInPresenter analyticsOptInPresenter = (AnalyticsOptInPresenter) ((DefaultPermalinkSessionResolver.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke();
                return new MissingKeyBackupNode(buildContext, plugins, analyticsOptInPresenter);
            // Id 18 reads presenterFactory from a ReportRoomNode$MetroFactory and needs a
            // ConfirmAccountProviderPresenter.Factory.Impl from it.
            case 18:
                ConfirmAccountProviderPresenter.Factory.Impl confirmAccountProviderPresenterFactory = (ConfirmAccountProviderPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new ConfirmAccountProviderNode(buildContext, plugins, confirmAccountProviderPresenterFactory);
            // Id 19 builds LoginPasswordNode with a LoginPasswordPresenter factory taken from a
            // SignedOutNode$MetroFactory.
            case 19:
                LoginPasswordPresenter.Factory.Impl loginPasswordPresenterFactory = (LoginPasswordPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new LoginPasswordNode(buildContext, plugins, loginPasswordPresenterFactory);
            case 20:
                // Cases 16 and 20 share AccountSelectNode$MetroFactory and differ only in the
                // presenter factory type that presenterFactory must return.
                OnBoardingPresenter.Factory.Impl onBoardingPresenterFactory = (OnBoardingPresenter.Factory.Impl) ((AccountSelectNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                // OnBoardingNode stores this factory and calls create inside remember when its
                // view composes, so the presenter's providers are resolved then and not during
                // this call. Its Callback plugin is looked up only on a click, so plugins without
                // one still build.
                return new OnBoardingNode(buildContext, plugins, onBoardingPresenterFactory);
            case 21:
                BuildMeta buildMeta = (BuildMeta) ((PreferencesFlowNode.MetroFactory) this.delegateFactory).lockScreenEntryPoint.invoke();
                // QrCodeErrorNode takes its QrCodeErrorCallback from plugins while it is being
                // constructed. A plugin list without one therefore makes this return throw
                // NoSuchElementException.
                return new QrCodeErrorNode(buildContext, plugins, buildMeta);
            // Id 22 expects a SendQueues$MetroFactory in the WeakReference's delegate field, and
            // that factory must return a RootPresenter.
            case 22:
                RootPresenter qrCodeIntroPresenter = (RootPresenter) ((SendQueues.MetroFactory) ((WeakReference) this.delegateFactory).delegate).invoke();
                // As with id 21, QrCodeIntroNode takes its QrCodeIntroCallback from plugins during
                // construction and throws when there is none.
                return new QrCodeIntroNode(buildContext, plugins, qrCodeIntroPresenter);
            // editor must hold the three-provider DefaultLogoutUseCase.MetroFactory, whose classId
            // of -1 selects the branch that builds a LoginModePresenter. Id 3 gets the same
            // presenter type from a LoginModePresenter$MetroFactory instead.
            case 23:
                LoginModePresenter qrCodeScanPresenter = (LoginModePresenter) ((DefaultLogoutUseCase.MetroFactory) ((RealDiskCache.RealEditor) this.delegateFactory).editor).invoke();
                // QrCodeScanNode also needs a QrCodeScanCallback in plugins at construction.
                return new QrCodeScanNode(buildContext, plugins, qrCodeScanPresenter);
            case 24:
                MessagesFlowNode.MetroFactory messagesFlowNodeFactory = (MessagesFlowNode.MetroFactory) this.delegateFactory;
                // The providers in id 24 run from top to bottom, so a failure in any later one
                // discards the values already produced, starting with this room list service.
                RustRoomListService roomListService = (RustRoomListService) ((Provider) messagesFlowNodeFactory.roomListService).invoke();
                // The node gets the plain string from UserId.value, not the UserId itself. If the
                // provider returns null, this line throws NullPointerException before the node is
                // built.
                String sessionId = ((UserId) ((Provider) messagesFlowNodeFactory.sessionId).invoke()).getValue();
                // NioMover and ByteString$Companion are constructed here for each node rather than
                // taken from the delegate, so two nodes never share these instances.
                NioMover nioMover = new NioMover();
                ByteString.Companion byteStringCompanion = new ByteString.Companion();
                DefaultCreatePollEntryPoint createPollEntryPoint = (DefaultCreatePollEntryPoint) ((Provider) messagesFlowNodeFactory.createPollEntryPoint).invoke();
                DefaultElementCallEntryPoint elementCallEntryPoint = (DefaultElementCallEntryPoint) ((Provider) messagesFlowNodeFactory.elementCallEntryPoint).invoke();
                DefaultMediaViewerEntryPoint mediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) ((Provider) messagesFlowNodeFactory.mediaViewerEntryPoint).invoke();
                DefaultForwardEntryPoint forwardEntryPoint = (DefaultForwardEntryPoint) ((Provider) messagesFlowNodeFactory.forwardEntryPoint).invoke();
                AnalyticsService messagesFlowAnalyticsService = (AnalyticsService) ((Provider) messagesFlowNodeFactory.analyticsService).invoke();
                DefaultLocationService locationService = (DefaultLocationService) ((Provider) messagesFlowNodeFactory.locationService).invoke();
                // room is read through InstanceFactory, while the other fields of this delegate go
                // through Provider. The cast needs that exact type.
                BaseRoom room = (BaseRoom) ((InstanceFactory) messagesFlowNodeFactory.room).invoke();
                RoomMemberProfilesCache roomMemberProfilesCache = (RoomMemberProfilesCache) ((Provider) messagesFlowNodeFactory.roomMemberProfilesCache).invoke();
                RoomNamesCache roomNamesCache = (RoomNamesCache) ((Provider) messagesFlowNodeFactory.roomNamesCache).invoke();
                // mentionSpanUpdater must be a LoginModePresenter$MetroFactory, and
                // hasVulkanSupport further down must be a DefaultKnockRoom$MetroFactory. Plain
                // Provider implementations in either field fail the cast.
                MentionSpanUpdater mentionSpanUpdater = (MentionSpanUpdater) ((LoginModePresenter.MetroFactory) messagesFlowNodeFactory.mentionSpanUpdater).invoke();
                // mentionSpanTheme passes with any Provider, unlike mentionSpanUpdater on the line
                // above.
                MentionSpanTheme mentionSpanTheme = (MentionSpanTheme) ((Provider) messagesFlowNodeFactory.mentionSpanTheme).invoke();
                DefaultPinnedEventsTimelineProvider pinnedEventsTimelineProvider = (DefaultPinnedEventsTimelineProvider) ((Provider) messagesFlowNodeFactory.pinnedEventsTimelineProvider).invoke();
                TimelineController flowTimelineController = (TimelineController) ((Provider) messagesFlowNodeFactory.timelineController).invoke();
                DefaultKnockRequestsListEntryPoint knockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) ((Provider) messagesFlowNodeFactory.knockRequestsListEntryPoint).invoke();
                DefaultDateFormatter dateFormatter = (DefaultDateFormatter) ((Provider) messagesFlowNodeFactory.dateFormatter).invoke();
                CoroutineDispatchers flowCoroutineDispatchers = (CoroutineDispatchers) ((Provider) messagesFlowNodeFactory.coroutineDispatchers).invoke();
                AssetHelper assetHelper = (AssetHelper) ((DefaultKnockRoom.MetroFactory) messagesFlowNodeFactory.hasVulkanSupport).invoke();
                // MessagesFlowNode gets 21 values after buildContext and plugins, in the order
                // they were produced above, including the two objects made here.
                return new MessagesFlowNode(buildContext, plugins, roomListService, sessionId, nioMover, byteStringCompanion, createPollEntryPoint, elementCallEntryPoint, mediaViewerEntryPoint, forwardEntryPoint, messagesFlowAnalyticsService, locationService, room, roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme, pinnedEventsTimelineProvider, flowTimelineController, knockRequestsListEntryPoint, dateFormatter, flowCoroutineDispatchers, assetHelper);
            // Id 25 needs a MessagesNode$MetroFactory. It reads 17 fields, and casts each result
            // to the type that the MessagesNode constructor takes at that position.
            case 25:
                MessagesNode.MetroFactory messagesNodeFactory = (MessagesNode.MetroFactory) this.delegateFactory;
                // These fields are invoked without a cast to Provider, because their declared
                // types already expose invoke. Only the results are cast.
                Context context = (Context) messagesNodeFactory.context.invoke();
                // Because these fields are invoked as declared, a field holding null throws
                // NullPointerException at its own invoke, and the fields after it are never read.
                CoroutineScope messagesSessionCoroutineScope = (CoroutineScope) messagesNodeFactory.sessionCoroutineScope.invoke();
                // room must yield a JoinedRustRoom here, while id 24 reads its room as a BaseRoom
                // through InstanceFactory.
                JoinedRustRoom messagesRoom = (JoinedRustRoom) messagesNodeFactory.room.invoke();
                AnalyticsService messagesAnalyticsService = (AnalyticsService) messagesNodeFactory.analyticsService.invoke();
                MessageComposerPresenter.Factory.Impl messageComposerPresenterFactory = (MessageComposerPresenter.Factory.Impl) messagesNodeFactory.messageComposerPresenterFactory.invoke();
                TimelinePresenter.Factory.Impl timelinePresenterFactory = (TimelinePresenter.Factory.Impl) messagesNodeFactory.timelinePresenterFactory.invoke();
                MessagesPresenter.Factory.Impl messagesPresenterFactory = (MessagesPresenter.Factory.Impl) messagesNodeFactory.presenterFactory.invoke();
                DefaultActionListPresenter.Factory.Impl actionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) messagesNodeFactory.actionListPresenterFactory.invoke();
                TimelineItemPresenterFactories timelineItemPresenterFactories = (TimelineItemPresenterFactories) messagesNodeFactory.timelineItemPresenterFactories.invoke();
                MediaPlayer mediaPlayer = (MediaPlayer) messagesNodeFactory.mediaPlayer.invoke();
                DefaultPermalinkParser permalinkParser = (DefaultPermalinkParser) messagesNodeFactory.permalinkParser.invoke();
                // knockRequestsBannerRenderer must return a MemoryCacheService, because that is
                // the type this constructor position takes.
                MemoryCacheService knockRequestsBannerRenderer = (MemoryCacheService) messagesNodeFactory.knockRequestsBannerRenderer.invoke();
                DefaultRoomMemberModerationRenderer roomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) messagesNodeFactory.roomMemberModerationRenderer.invoke();
                EventContentValidationCache eventContentValidationCache = (EventContentValidationCache) messagesNodeFactory.eventContentValidationCache.invoke();
                DefaultEmojiPickerRenderer emojiPickerRenderer = (DefaultEmojiPickerRenderer) messagesNodeFactory.emojiPickerRenderer.invoke();
                TimelineController timelineController = (TimelineController) messagesNodeFactory.timelineController.invoke();
                // sessionStore is read last, so every provider above has already run if it throws.
                DatabaseSessionStore sessionStore = (DatabaseSessionStore) messagesNodeFactory.sessionStore.invoke();
                return new MessagesNode(buildContext, plugins, context, messagesSessionCoroutineScope, messagesRoom, messagesAnalyticsService, messageComposerPresenterFactory, timelinePresenterFactory, messagesPresenterFactory, actionListPresenterFactory, timelineItemPresenterFactories, mediaPlayer, permalinkParser, knockRequestsBannerRenderer, roomMemberModerationRenderer, eventContentValidationCache, emojiPickerRenderer, timelineController, sessionStore);
            case 26:
                ImageLoader.Builder imageLoaderBuilder = (ImageLoader.Builder) this.delegateFactory;
                // application must be an InstanceFactory and defaults a
                // DateFormatterTime$MetroFactory. componentRegistry returns a UserId whose value
                // string is passed on, as in case 24.
                AttachmentsPreviewPresenter.Factory.Impl attachmentsPreviewPresenterFactory = (AttachmentsPreviewPresenter.Factory.Impl) ((InstanceFactory) imageLoaderBuilder.application).invoke();
                RetrofitFactory mediaLoader = (RetrofitFactory) ((DateFormatterTime.MetroFactory) imageLoaderBuilder.defaults).invoke();
                String attachmentsSessionId = ((UserId) ((Provider) imageLoaderBuilder.componentRegistry).invoke()).getValue();
                DefaultEnterpriseService enterpriseService = (DefaultEnterpriseService) ((Provider) imageLoaderBuilder.extras).invoke();
                // AttachmentsPreviewNode gets the presenter factory, the RetrofitFactory, the
                // session id as a plain string and the enterprise service. A null UserId from
                // componentRegistry throws before extras is invoked.
                return new AttachmentsPreviewNode(buildContext, plugins, attachmentsPreviewPresenterFactory, mediaLoader, attachmentsSessionId, enterpriseService);
            case 27:
                MediaViewerPresenter.MetroFactory pinnedListFactory = (MediaViewerPresenter.MetroFactory) this.delegateFactory;
                // Here room supplies the PinnedMessagesListPresenter factory and
                // htmlConverterProvider the TimelineItemPresenterFactories. The casts, not the
                // field names, decide what each field must hold.
                PinnedMessagesListPresenter.Factory.Impl pinnedMessagesListPresenterFactory = (PinnedMessagesListPresenter.Factory.Impl) pinnedListFactory.room.invoke();
                // localMediaActions must yield the action list presenter factory, which is passed
                // as the second value.
                DefaultActionListPresenter.Factory.Impl pinnedActionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) pinnedListFactory.localMediaActions.invoke();
                TimelineItemPresenterFactories pinnedTimelineItemPresenterFactories = (TimelineItemPresenterFactories) pinnedListFactory.htmlConverterProvider.invoke();
                DefaultPermalinkParser pinnedPermalinkParser = (DefaultPermalinkParser) pinnedListFactory.permalinkParser.invoke();
                DefaultEmojiPickerRenderer textPillificator = (DefaultEmojiPickerRenderer) pinnedListFactory.textPillificator.invoke();
                AndroidClipboardHelper htmlMessageParser = (AndroidClipboardHelper) pinnedListFactory.htmlMessageParser.invoke();
                AndroidToastHelper featureFlagService = (AndroidToastHelper) pinnedListFactory.featureFlagService.invoke();
                // PinnedMessagesListNode gets seven values after the fixed two. The clipboard and
                // toast helpers come from htmlMessageParser and featureFlagService, the last two
                // fields read.
                return new PinnedMessagesListNode(buildContext, plugins, pinnedMessagesListPresenterFactory, pinnedActionListPresenterFactory, pinnedTimelineItemPresenterFactories, pinnedPermalinkParser, textPillificator, htmlMessageParser, featureFlagService);
            case 28:
                // Cases 19 and 28 share SignedOutNode$MetroFactory and differ only in what
                // presenterFactory must return.
                ReportMessagePresenter.Factory.Impl reportMessagePresenterFactory = (ReportMessagePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                // ReportMessageNode takes only this presenter factory.
                return new ReportMessageNode(buildContext, plugins, reportMessagePresenterFactory);
            default:
                // Reached for id 29 and for every id outside 0 to 28. An unassigned id still
                // returns a ThreadedMessagesNode when the delegate is a
                // RoomDetailsFlowNode$MetroFactory, and throws ClassCastException here otherwise.
                RoomDetailsFlowNode.MetroFactory roomDetailsFactory = (RoomDetailsFlowNode.MetroFactory) this.delegateFactory;
                // Thirteen providers are read in this order, each cast to the type that the
                // ThreadedMessagesNode constructor takes at that position. For example,
                // elementCallEntryPoint must return an AnalyticsService and
                // roomDetailsEditEntryPoint a CoroutineDispatchers.
                JoinedRustRoom threadRoom = (JoinedRustRoom) roomDetailsFactory.room.invoke();
                AnalyticsService threadAnalyticsService = (AnalyticsService) roomDetailsFactory.elementCallEntryPoint.invoke();
                MessageComposerPresenter.Factory.Impl threadMessageComposerPresenterFactory = (MessageComposerPresenter.Factory.Impl) roomDetailsFactory.analyticsService.invoke();
                TimelinePresenter.Factory.Impl threadTimelinePresenterFactory = (TimelinePresenter.Factory.Impl) roomDetailsFactory.messagesEntryPoint.invoke();
                MessagesPresenter.Factory.Impl threadMessagesPresenterFactory = (MessagesPresenter.Factory.Impl) roomDetailsFactory.knockRequestsListEntryPoint.invoke();
                DefaultActionListPresenter.Factory.Impl threadActionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) roomDetailsFactory.mediaViewerEntryPoint.invoke();
                TimelineItemPresenterFactories threadTimelineItemPresenterFactories = (TimelineItemPresenterFactories) roomDetailsFactory.outgoingVerificationEntryPoint.invoke();
                DefaultPermalinkParser threadPermalinkParser = (DefaultPermalinkParser) roomDetailsFactory.reportRoomEntryPoint.invoke();
                DefaultAppNavigationStateService navigationStateService = (DefaultAppNavigationStateService) roomDetailsFactory.changeRoomMemberRolesEntryPoint.invoke();
                DefaultRoomMemberModerationRenderer threadRoomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) roomDetailsFactory.rolesAndPermissionsEntryPoint.invoke();
                DefaultEmojiPickerRenderer threadEmojiPickerRenderer = (DefaultEmojiPickerRenderer) roomDetailsFactory.securityAndPrivacyEntryPoint.invoke();
                // roomDetailsEditEntryPoint is read last and supplies the dispatchers, so every
                // earlier provider has already run if it throws.
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) roomDetailsFactory.roomDetailsEditEntryPoint.invoke();
                // ThreadedMessagesNode receives twelve values after buildContext and plugins. Ten
                // of their types also appear in id 25's MessagesNode. It leaves out the context,
                // scope, media player, knock-requests banner renderer, validation cache, timeline
                // controller and session store, and adds a navigation state service and
                // dispatchers.
                return new ThreadedMessagesNode(buildContext, plugins, threadRoom, threadAnalyticsService, threadMessageComposerPresenterFactory, threadTimelinePresenterFactory, threadMessagesPresenterFactory, threadActionListPresenterFactory, threadTimelineItemPresenterFactories, threadPermalinkParser, navigationStateService, threadRoomMemberModerationRenderer, threadEmojiPickerRenderer, coroutineDispatchers);
        }
    }
}}
