/*
 * Runs no-argument navigation actions for the login, QR-code login, messages and threads screens,
 * plus several leaf screens, all through one function-reference class. The constructor hands
 * arity, receiver, owner, name, signature and flags to FunctionReferenceImpl and keeps classId.
 * invoke switches on classId and casts the bound receiver to the type that case expects. Most
 * cases then either call navigateUp on it, or follow its this$0 and callback fields to a backstack
 * that they pass to BackStackPush.push, BackStackPop.pop or JavaTools.newRoot. Every case returns
 * Unit, and any classId outside 0 to 28 falls into the AboutNode branch.
 */
package io.element.android.features.logout.impl;

import coil3.util.BackStackPush;

import com.jsyn.util.JavaTools;

import io.element.android.appnav.LoggedInFlowNode;
import io.element.android.appnav.RootFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.OnBoardingFlowCallback;
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.qrcode.QrCodeIntroCallback;
import io.element.android.features.login.impl.qrcode.QrCodeScanCallback;
import io.element.android.features.login.impl.qrcode.QrCodeConfirmationCallback;
import io.element.android.features.login.impl.qrcode.QrCodeErrorCallback;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.MessagesScreenCallback;
import io.element.android.features.messages.impl.ThreadScreenCallback;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode;
import io.element.android.features.poll.impl.history.PollHistoryNode;
import io.element.android.features.preferences.impl.PreferencesLogoutCallback;
import io.element.android.features.preferences.impl.about.AboutNode;
import io.element.android.features.roomdetails.impl.MessagesFlowCallback;
import io.element.android.features.securebackup.api.SecureBackupEntryPoint;
import io.element.android.libraries.matrix.api.auth.qrlogin.QrCodeLoginStep;
import io.element.android.libraries.matrix.api.timeline.Timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.Job;

import org.slf4j.helpers.BackStackPop;

/**
 * Several bound no-argument function references sharing one class; {@code classId} selects
 * which target is called on the bound receiver.
 */
public final class LogoutNodeFunctionReference extends FunctionReferenceImpl implements Function0 {
    /**
     * Picks the case run by invoke. The receiver must have the type that case casts to, or the
     * cast throws ClassCastException.
     */
    public final int classId;

    public LogoutNodeFunctionReference(int arity, Object receiver, Class owner, String name, String signature,
            int flags, int classId) {
        // FunctionReferenceImpl keeps the bound receiver, which invoke later reads as
        // this.receiver.
        super(arity, receiver, owner, name, signature, flags);
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // These singletons are fetched once, before the switch. initial and uninitialized serve
        // cases 8 and 9, live serves cases 17 and 18, and unit is returned by every case.
        QrCodeLoginFlowNode.NavTarget.Initial initial = QrCodeLoginFlowNode.NavTarget.Initial.INSTANCE;
        QrCodeLoginStep.Uninitialized uninitialized = QrCodeLoginStep.Uninitialized.INSTANCE;
        Timeline.Mode.Live live = Timeline.Mode.Live.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0:
                // Goes from the preferences callback through this$0, callback and this$0 again to
                // the backstack that holds LoggedInFlowNode targets. It passes a SecureBackup
                // target opening at the Root entry point.
                BackStackPush.push(((PreferencesLogoutCallback) this.receiver).this$0.callback.this$0.backstack,
                        new LoggedInFlowNode.NavTarget.SecureBackup(SecureBackupEntryPoint.InitialTarget.Root.INSTANCE));
                return unit;
            // Leaf screens such as this one are only sent back through navigateUp. Cases 11, 14,
            // 21 to 23, 26 to 28 and the default branch do the same for their own node types.
            case 1:
                ((LoginPasswordNode) this.receiver).navigateUp();
                return unit;
            // Cases 2, 3, 5 and 7 all use the backstack of the onboarding callback's this$0. They
            // differ only in the target pushed: AminRegister, QrCode, a fresh LoginPassword, or
            // AppDeveloperSettings.
            case 2:
                BackStackPush.push(((OnBoardingFlowCallback) this.receiver).this$0.backstack,
                        LoginFlowNode.NavTarget.AminRegister.INSTANCE);
                return unit;
            case 3:
                BackStackPush.push(((OnBoardingFlowCallback) this.receiver).this$0.backstack,
                        LoginFlowNode.NavTarget.QrCode.INSTANCE);
                return unit;
            case 4:
                // Follows this$0 and callback three levels up to the backstack that takes
                // RootFlowNode targets. BugReport is therefore pushed there, not onto the login
                // flow's own backstack.
                BackStackPush.push(((OnBoardingFlowCallback) this.receiver).this$0.callback.this$0.callback.this$0.backstack,
                        RootFlowNode.NavTarget.BugReport.INSTANCE);
                return unit;
            case 5:
                BackStackPush.push(((OnBoardingFlowCallback) this.receiver).this$0.backstack,
                        new LoginFlowNode.NavTarget.LoginPassword());
                return unit;
            case 6:
                {
                    OnBoardingFlowCallback callback = (OnBoardingFlowCallback) this.receiver;
                    // The cast assumes $navTarget holds an OnBoarding target. Its showBackButton
                    // flag decides which of the two backstacks is popped.
                    boolean showBackButton = ((LoginFlowNode.NavTarget.OnBoarding) callback.$navTarget).showBackButton;
                    LoginFlowNode loginFlowNode = callback.this$0;
                    if (showBackButton) {
                        BackStackPop.pop(loginFlowNode.backstack);
                    } else {
                        // No screen to go back to inside the login flow, so leave it from the root.
                        RootFlowNode rootFlowNode = loginFlowNode.callback.this$0.callback.this$0;
                        rootFlowNode.pendingLoginParams = null;
                        BackStackPop.pop(rootFlowNode.backstack);
                    }
                    return unit;
                }
            case 7:
                BackStackPush.push(((OnBoardingFlowCallback) this.receiver).this$0.backstack,
                        LoginFlowNode.NavTarget.AppDeveloperSettings.INSTANCE);
                return unit;
            // Cases 8 and 9 run the same reset, one from the confirmation callback and one from
            // the error callback. The authentication job is cancelled and dropped, the manager's
            // login step goes back to Uninitialized, and then JavaTools.newRoot receives the
            // backstack with Initial.
            case 8:
                {
                    QrCodeLoginFlowNode node = ((QrCodeConfirmationCallback) this.receiver).this$0;
                    Job authenticationJob = node.authenticationJob;
                    if (authenticationJob != null) {
                        // authenticationJob may be null, and then cancel is skipped. The field is
                        // set to null in both branches.
                        authenticationJob.cancel(null);
                    }
                    node.authenticationJob = null;
                    ((DefaultQrCodeLoginManager) node.qrCodeLoginManager$delegate.getValue())._currentLoginStep
                            .setValue(uninitialized);
                    JavaTools.newRoot(node.backstack, initial);
                    return unit;
                }
            case 9:
                {
                    // Same sequence as case 8, reached through QrCodeErrorCallback instead of
                    // QrCodeConfirmationCallback.
                    QrCodeLoginFlowNode node = ((QrCodeErrorCallback) this.receiver).this$0;
                    Job authenticationJob = node.authenticationJob;
                    if (authenticationJob != null) {
                        authenticationJob.cancel(null);
                    }
                    node.authenticationJob = null;
                    ((DefaultQrCodeLoginManager) node.qrCodeLoginManager$delegate.getValue())._currentLoginStep
                            .setValue(uninitialized);
                    JavaTools.newRoot(node.backstack, initial);
                    return unit;
                }
            case 10:
                // Pops the backstack reached through this$0.callback.this$0, not the QR-code flow
                // node's own backstack that cases 8 and 9 reset.
                BackStackPop.pop(((QrCodeErrorCallback) this.receiver).this$0.callback.this$0.backstack);
                return unit;
            case 11:
                ((QrCodeIntroCallback) this.receiver).this$0.navigateUp();
                return unit;
            // Case 12 pushes QrCodeScan from the intro callback's node. Case 13 pops the scan
            // callback's node backstack.
            case 12:
                BackStackPush.push(((QrCodeIntroCallback) this.receiver).this$0.backstack,
                        QrCodeLoginFlowNode.NavTarget.QrCodeScan.INSTANCE);
                return unit;
            case 13:
                BackStackPop.pop(((QrCodeScanCallback) this.receiver).this$0.backstack);
                return unit;
            // Calls navigateUp on a LogoutNode receiver. LogoutNode.View binds this same call as
            // onBackClick.
            case 14:
                ((LogoutNode) this.receiver).navigateUp();
                return unit;
            case 15:
                BackStackPush.push(((MessagesScreenCallback) this.receiver).this$0.backstack,
                        MessagesFlowNode.NavTarget.KnockRequestsList.INSTANCE);
                return unit;
            case 16:
                {
                    // The callback's $r8$classId decides the outcome. For 0 nothing happens. For
                    // any other value, its this$0 is cast to JoinedRoomLoadedFlowNode and
                    // RoomDetails goes to that node's backstack.
                    MessagesFlowCallback roomDetailsCallback = ((MessagesScreenCallback) this.receiver).this$0.callback;
                    switch (roomDetailsCallback.$r8$classId) {
                        case 0:
                            break;
                        default:
                            BackStackPush.push(((JoinedRoomLoadedFlowNode) roomDetailsCallback.this$0).backstack,
                                    JoinedRoomLoadedFlowNode.NavTarget.RoomDetails.INSTANCE);
                            break;
                    }
                    return unit;
                }
            case 17:
                {
                    // SendLocation in Live mode is pushed only when hasVulkanSupport returns true.
                    // Otherwise setDisplayVulkanNotSupportedError(true) is called and the
                    // backstack is left unchanged.
                    MessagesFlowNode node = ((MessagesScreenCallback) this.receiver).this$0;
                    if (node.hasVulkanSupport.invoke()) {
                        BackStackPush.push(node.backstack, new MessagesFlowNode.NavTarget.SendLocation(live));
                    } else {
                        node.setDisplayVulkanNotSupportedError(true);
                    }
                    return unit;
                }
            case 18:
                // Room-level poll creation in Live mode. Case 25 is the thread counterpart.
                BackStackPush.push(((MessagesScreenCallback) this.receiver).this$0.backstack,
                        new MessagesFlowNode.NavTarget.CreatePoll(live));
                return unit;
            case 19:
                BackStackPush.push(((MessagesScreenCallback) this.receiver).this$0.backstack,
                        MessagesFlowNode.NavTarget.PinnedMessagesList.INSTANCE);
                return unit;
            case 20:
                BackStackPush.push(((MessagesScreenCallback) this.receiver).this$0.backstack,
                        MessagesFlowNode.NavTarget.ThreadsList.INSTANCE);
                return unit;
            case 21:
                ((PinnedMessagesListNode) this.receiver).navigateUp();
                return unit;
            case 22:
                ((ReportMessageNode) this.receiver).navigateUp();
                return unit;
            case 23:
                ((ThreadedMessagesNode) this.receiver).navigateUp();
                return unit;
            case 24:
                {
                    // Runs the same hasVulkanSupport check as case 17. Here, though, SendLocation
                    // gets a Thread timeline mode built from threadRootId. $navTarget must be a
                    // MessagesFlowNode Thread target for the cast to succeed.
                    ThreadScreenCallback callback = (ThreadScreenCallback) this.receiver;
                    MessagesFlowNode node = callback.this$0;
                    if (node.hasVulkanSupport.invoke()) {
                        BackStackPush.push(node.backstack,
                                new MessagesFlowNode.NavTarget.SendLocation(new Timeline.Mode.Thread(((MessagesFlowNode.NavTarget.Thread) callback.$navTarget).threadRootId)));
                    } else {
                        node.setDisplayVulkanNotSupportedError(true);
                    }
                    return unit;
                }
            case 25:
                {
                    ThreadScreenCallback callback = (ThreadScreenCallback) this.receiver;
                    // CreatePoll is built with Thread mode for the same threadRootId that case 24
                    // reads.
                    BackStackPush.push(callback.this$0.backstack,
                            new MessagesFlowNode.NavTarget.CreatePoll(new Timeline.Mode.Thread(((MessagesFlowNode.NavTarget.Thread) callback.$navTarget).threadRootId)));
                    return unit;
                }
            case 26:
                ((ThreadsListNode) this.receiver).navigateUp();
                return unit;
            case 27:
                ((EventDebugInfoNode) this.receiver).navigateUp();
                return unit;
            case 28:
                ((PollHistoryNode) this.receiver).navigateUp();
                return unit;
            // Any classId not matched above, including values past 28 and negative ones, casts the
            // receiver to AboutNode.
            default:
                ((AboutNode) this.receiver).navigateUp();
                return unit;
        }
    }
}
