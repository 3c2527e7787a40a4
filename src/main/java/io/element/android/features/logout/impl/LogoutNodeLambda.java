/*
 * Runs one of many two-argument bodies, chosen by classId, using the two values captured in first
 * and second. Most cases re-enter a node's View: they cast first to the node, second to a Modifier
 * and p0 to the GapComposer, null-check p1, and pass flags from
 * RecomposeScopeImplKt.updateChangedFlags. Several other cases call view functions for a dialog,
 * the logout content, a crop canvas, a list row and two top bars in the same way. Cases 19 and 20
 * are instead handlers for a timeline action and a link click. Every case returns Unit, and a
 * classId outside 0 to 28 runs the threads-list top bar.
 */
package io.element.android.features.logout.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import io.element.android.features.messages.impl.crypto.sendfailure.resolve.ResolveVerifiedUserSendFailureViewKt;

import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListViewKt;

import io.element.android.call.ui.ElementCallScreenKt$$ExternalSyntheticLambda52;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.screens.aminregister.AminRegisterNode;
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode;
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode;
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode;
import io.element.android.features.login.impl.screens.classic.root.RootNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordViewKt;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode;
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode;
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode;
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.features.logout.api.direct.DirectLogoutState;
import io.element.android.features.messages.impl.MessagesEvent;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesState;
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction;
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorKt;
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorState;
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.ResolveVerifiedUserSendFailureState;
import io.element.android.features.messages.impl.link.LinkEvent;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.threads.list.ThreadListRowItem;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.threads.list.ThreadsListState;
import io.element.android.features.messages.impl.timeline.model.TimelineItem;
import io.element.android.features.poll.impl.create.TopBarBackButton;
import io.element.android.features.roomdetails.impl.BackClickHandler;
import io.element.android.libraries.designsystem.theme.components.TopAppBarKt;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.analytics.compose.LocalAnalyticsServiceKt;
import io.element.android.wysiwyg.link.Link;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import io.element.android.features.messages.impl.threads.list.ThreadsListViewKt;

import dz.nextbit.amin.merged.ByteString;

/**
 * Several two-argument lambdas sharing one class; {@code classId} selects which body runs,
 * {@code first} and {@code second} are the captured values.
 */
public final class LogoutNodeLambda implements Function2 {
    /**
     * Picks the branch of invoke. first and second must hold the types that branch casts them to,
     * or the casts throw ClassCastException.
     */
    public final int classId;
    /**
     * Depending on classId, this holds a node, a state, a Throwable, a MutableState, a renderer or
     * a callback.
     */
    public final Object first;
    /**
     * Usually a Modifier or a callback such as onDismiss, onChange, onClick or onBackClick. In
     * cases 17 and 19 it holds DirectLogoutState or MessagesState instead.
     */
    public final Object second;

    // The leading int only tells this constructor apart from the other one and is ignored.
    public LogoutNodeLambda(int ignored, int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // In every composable case, p0 is the composer and p1 is the Integer changed flags. Cases
        // 19 and 20 instead receive an action with an event, or a link with a Boolean.
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            // Re-runs LogoutNode.View with the captured modifier on the composer passed in. p1 is
            // only null-checked through getClass. The flags passed on always come from
            // updateChangedFlags(1), not from p1.
            case 0:
                {
                    LogoutNode node = (LogoutNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Cases 1 to 9, 11 to 15, 18, 23 and 25 to 27 repeat case 0 for other node types. Only
            // the cast of first and the View being called differ.
            case 1:
                {
                    QrCodeLoginFlowNode node = (QrCodeLoginFlowNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 2:
                {
                    AminRegisterNode node = (AminRegisterNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 3:
                {
                    ChooseAccountProviderNode node = (ChooseAccountProviderNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 4:
                {
                    ClassicFlowNode node = (ClassicFlowNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 5:
                {
                    LoginWithClassicNode node = (LoginWithClassicNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 6:
                {
                    MissingKeyBackupNode node = (MissingKeyBackupNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 7:
                {
                    RootNode node = (RootNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 8:
                {
                    ConfirmAccountProviderNode node = (ConfirmAccountProviderNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // LoginPasswordNode's View. Case 10 covers LoginErrorDialog from the same screen's
            // view file.
            case 9:
                {
                    LoginPasswordNode node = (LoginPasswordNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Re-enters LoginErrorDialog with the captured Throwable and onDismiss, so the same
            // error and dismiss callback are used on every re-entry.
            case 10:
                {
                    Throwable error = (Throwable) first;
                    Function0 onDismiss = (Function0) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    LoginPasswordViewKt.LoginErrorDialog(error, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 11:
                {
                    OnBoardingNode node = (OnBoardingNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 12:
                {
                    QrCodeConfirmationNode node = (QrCodeConfirmationNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 13:
                {
                    QrCodeErrorNode node = (QrCodeErrorNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 14:
                {
                    QrCodeIntroNode node = (QrCodeIntroNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 15:
                {
                    QrCodeScanNode node = (QrCodeScanNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Calls Content in LogoutViewKt with the captured LogoutState and modifier. It sits
            // next to case 0, which re-runs LogoutNode.View itself.
            case 16:
                {
                    LogoutState state = (LogoutState) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    LogoutViewKt.Content(state, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // first is a ByteString.Companion, used only through its Render method. second is the
            // DirectLogoutState, so no modifier is passed in this case.
            case 17:
                {
                    ByteString.Companion renderer = (ByteString.Companion) first;
                    DirectLogoutState state = (DirectLogoutState) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    renderer.Render(state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // MessagesNode's View. Cases 19 and 20 below are handlers built around a captured
            // MessagesState.
            case 18:
                {
                    MessagesNode node = (MessagesNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Here p0 and p1 are the action and the timeline event, not a composer and flags. Both
            // are null-checked through getClass before use. For EndPoll the event is only stored
            // in pollToEnd, and nothing reaches eventSink at this point.
            case 19:
                {
                    MutableState pollToEnd = (MutableState) first;
                    MessagesState state = (MessagesState) second;
                    TimelineItemAction action = (TimelineItemAction) p0;
                    TimelineItem.Event event = (TimelineItem.Event) p1;
                    action.getClass();
                    event.getClass();
                    // Ending a poll is confirmed first, every other action goes straight to the presenter.
                    if (action == TimelineItemAction.EndPoll) {
                        pollToEnd.setValue(event);
                    } else {
                        state.eventSink.invoke(new MessagesEvent.HandleAction(action, event));
                    }
                    return unit;
                }
            // p1 is unboxed to a Boolean, so a null p1 throws NullPointerException. A link inside
            // a code block bypasses linkState and goes to onLinkClick with its url and true. Any
            // other link becomes a LinkEvent.OnLinkClick carrying the whole Link.
            case 20:
                {
                    Function2 onLinkClick = (Function2) first;
                    MessagesState state = (MessagesState) second;
                    Link link = (Link) p0;
                    boolean inCodeBlock = (Boolean) p1;
                    link.getClass();
                    if (inCodeBlock) {
                        onLinkClick.invoke(link.url, Boolean.TRUE);
                    } else {
                        state.linkState.eventSink.invoke(new LinkEvent.OnLinkClick(link));
                    }
                    return unit;
                }
            // Re-enters CropEditorCanvas with the captured editor state and onChange. Unlike the
            // other composable cases, it passes updateChangedFlags(7) instead of
            // updateChangedFlags(1).
            case 21:
                {
                    AttachmentImageEditorState state = (AttachmentImageEditorState) first;
                    Function1 onChange = (Function1) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    AttachmentImageEditorKt.CropEditorCanvas(state, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                    return unit;
                }
            case 22:
                {
                    ResolveVerifiedUserSendFailureState state = (ResolveVerifiedUserSendFailureState) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    // The verified-user send failure view takes the state and modifier captured in
                    // first and second.
                    ResolveVerifiedUserSendFailureViewKt.ResolveVerifiedUserSendFailureView(state, modifier, composer,
                            RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // PinnedMessagesListNode's View. Case 24 draws the top bar for the same pinned list.
            case 23:
                {
                    PinnedMessagesListNode node = (PinnedMessagesListNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 24:
                {
                    PinnedMessagesListState state = (PinnedMessagesListState) first;
                    Function0 onBackClick = (Function0) second;
                    GapComposer composer = (GapComposer) p0;
                    // Unlike the re-entry cases, this body reads p1 as its changed flags, because
                    // it decides for itself whether to skip.
                    int changed = (Integer) p1;
                    // Only the low two bits of changed are examined. With changed = 2, (2 & 3) ==
                    // 2, so the first argument is false. When shouldExecute returns false, the
                    // whole group is skipped.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // The analytics service is read from LocalAnalyticsService on every run.
                        // The BackClickHandler is rebuilt only when that service instance or
                        // onBackClick has changed, or when nothing is remembered yet. Otherwise
                        // the top bar gets the same handler object across recompositions.
                        AnalyticsService service = (AnalyticsService) composer.consume(LocalAnalyticsServiceKt.LocalAnalyticsService);
                        boolean invalid = composer.changedInstance(service) | composer.changed(onBackClick);
                        Object remembered = composer.rememberedValue();
                        if (invalid || remembered == Composer.Companion.getEmpty()) {
                            remembered = new BackClickHandler(service, onBackClick, 2);
                            composer.updateRememberedValue(remembered);
                        }
                        // The remembered handler takes onBackClick's place as the top bar's
                        // Function0. The modifier is null and the changed flags are 0.
                        PinnedMessagesListViewKt.PinnedMessagesListTopBar(state, (Function0) remembered, null, composer, 0);
                    } else {
                        // Taken when shouldExecute returns false. skipToGroupEnd keeps what the
                        // previous composition produced for this group.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    ReportMessageNode node = (ReportMessageNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 26:
                {
                    ThreadedMessagesNode node = (ThreadedMessagesNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 27:
                {
                    ThreadsListNode node = (ThreadsListNode) first;
                    Modifier modifier = (Modifier) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Re-enters ThreadListItemRow for one captured item. Its onClick takes one argument,
            // so it is held as a Function1.
            case 28:
                {
                    ThreadListRowItem item = (ThreadListRowItem) first;
                    Function1 onClick = (Function1) second;
                    GapComposer composer = (GapComposer) p0;
                    ((Integer) p1).getClass();
                    ThreadsListViewKt.ThreadListItemRow(item, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            // Reached for classId 29 and for any other value not listed above. It draws the
            // threads-list top bar from the captured state and onBackClick.
            default:
                {
                    ThreadsListState state = (ThreadsListState) first;
                    Function0 onBackClick = (Function0) second;
                    GapComposer composer = (GapComposer) p0;
                    int changed = (Integer) p1;
                    // This is the same gate as case 24. For example, with changed = 1, (1 & 3) =
                    // 1, which is not 2, so the bar is composed with flags changed & 1 = 1.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Title and navigation icon are wrapped with rememberComposableLambda
                        // under fixed keys, so the composer can reuse them across recompositions.
                        // The insets come from TopAppBarKt.getScaffoldScrollableContentInsets.
                        TopAppBarKt.TopAppBar((Function2) ComposableLambdaKt.rememberComposableLambda(-38391539, true,
                                new ElementCallScreenKt$$ExternalSyntheticLambda52(29, state), composer, 54), null,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(-307556917, true,
                                new TopBarBackButton(13, onBackClick), composer, 54), null,
                                TopAppBarKt.getScaffoldScrollableContentInsets(composer, 0), null, composer, 390, 106);
                    } else {
                        // As in case 24, when shouldExecute returns false, the existing top bar is
                        // left as it was.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Sets the same three fields as the four-argument constructor, just without the ignored
     * leading int. All three fields are final, so a lambda's case and captured values never change
     * after construction.
     */
    public LogoutNodeLambda(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }
}
