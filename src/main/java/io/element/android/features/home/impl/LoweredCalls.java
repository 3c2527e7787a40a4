/*
 * Static forwarders that let plain classes call composables and Compose runtime functions by
 * passing the current Composer and change flags themselves. The runtime calls (LaunchedEffect,
 * collectAsState, rememberComposableLambda) get 0 as their flags, so no argument is treated as
 * known to be unchanged. The home's own composables get the caller's changed words as given.
 * Arguments keep their order, except that a boxed UserId is unwrapped to its string in two places
 * and a boxed duration is turned into milliseconds. Each method must run inside composition, with
 * the composer that is currently composing.
 */
package io.element.android.features.home.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import io.element.android.features.home.impl.amin.AminPresenceKt;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The composable calls that the home's composition lambdas (HomeFlowNodeLambda4/8, plain Kotlin classes that get the
 * composer handed in) make with an explicit composer and changed flags: Java reaches the composables in their
 * compiled shape, which Kotlin outside a composable cannot.
 */
public final class LoweredCalls {
    private LoweredCalls() {
    }

    public static void LaunchedEffect(Object key1, Object key2, Function2 block, Composer composer) {
        // As with any LaunchedEffect, the block is cancelled and started again whenever key1 or
        // key2 differs from the previous composition.
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    public static State collectAsState(StateFlow flow, Composer composer) {
        // The trailing 1 is the defaults mask that marks the context argument as defaulted, so the
        // null is not used as a context. The returned State starts at the flow's current value and
        // updates on each emission.
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer) {
        // The key identifies this lambda within the current group, so the same key across
        // recompositions gives back one instance, updated to the latest block.
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, 0);
    }

    /** {@code duration} is a kotlin.time.Duration, boxed. */
    public static void DelayedVisibility_gRj5Bb8(Object duration, Function2 content, Composer composer, int changed, int defaults) {
        // The boxed duration becomes milliseconds through HomeViewKt.durationMillis before it is
        // passed on. The caller's changed flags are forwarded unchanged.
        HomeViewKt.DelayedVisibility(HomeViewKt.durationMillis(duration), content, composer, changed);
    }

    public static void AminDisappearingPoller(DatabaseSessionStore sessionStore, Object sessionId, Composer composer, int changed) {
        // The sessionId must be a UserId, or the cast throws. Only its string value reaches the
        // poller.
        AminPresenceKt.AminDisappearingPoller(sessionStore, ((UserId) sessionId).getValue(), composer, changed);
    }

    public static Object present(HomePresenter presenter, Composer composer, int changed) {
        return presenter.present(composer, changed);
    }

    public static void HomeView(HomeState state, Function2 onRoomClick, Function0 onSettingsClick, Function0 onAddAccountClick,
                                Function1 onSessionClick, Function0 onSetUpRecoveryClick, Function0 onConfirmRecoveryKeyClick,
                                Function0 onCreateRoomClick, Function0 onCreateSpaceClick, Function1 onRoomSettingsClick,
                                Function1 onInviteFriendsClick, Function1 onReportRoomClick, Function1 onDeclineInviteAndBlockUser,
                                Function2 pendingActionView, Modifier modifier, Function2 filtersView, Object sessionId,
                                Function2 onCallClick, Function3 presence, Function3 callHistory, Composer composer, int changed,
                                int changed1) {
        // Two changed words are passed because twenty parameters need more flag bits than one int
        // holds. The sessionId is the only argument that is converted.
        HomeViewKt.HomeView(state, onRoomClick, onSettingsClick, onAddAccountClick, onSessionClick, onSetUpRecoveryClick,
                onConfirmRecoveryKeyClick, onCreateRoomClick, onCreateSpaceClick, onRoomSettingsClick, onInviteFriendsClick,
                onReportRoomClick, onDeclineInviteAndBlockUser, pendingActionView, modifier, filtersView,
                ((UserId) sessionId).getValue(), onCallClick, presence, callHistory, composer, changed, changed1);
    }
}
