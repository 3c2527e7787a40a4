/*
 * Provides three composable bodies for HomeFlowNode, picked by classId and called with a composer
 * and change flags. Case 1 draws the home screen. It collects the node's state flow, remembers a
 * pending-action state and one stable callback per navigation action, and passes them to HomeView.
 * It also passes two more instances of this class, with classId 0 and 2. When invoked, those
 * instances start a LaunchedEffect that polls presence or calls for the current session, and they
 * return the last polled value from remembered state. Each case reads remembered slots by
 * position, so the order of rememberedValue calls within a case must stay fixed.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.home.impl.LoweredCalls.AminDisappearingPoller
import io.element.android.features.home.impl.amin.pollAminCalls
import io.element.android.features.home.impl.amin.pollAminPresence
import io.element.android.libraries.architecture.AsyncData
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope

/**
 * classId picks the case: 0 returns an AminPresenceMap, 1 draws the screen and returns Unit, and
 * any other value returns a list.
 */
class HomeFlowNodeLambda4(val node: HomeFlowNode, val classId: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Composer.Empty marks a slot where nothing has been remembered yet. Each comparison
        // against it creates the value once and stores it for later recompositions.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val enabled = p1 as Boolean
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The replace group keeps this case's remembered slots apart from the caller's
                // slots.
                composer.startReplaceGroup(677217241)

                val sessionStore = node.sessionStore
                val sessionId = node.matrixClient.sessionId
                // Worked example: changed = 4 gives 256, and 256 and 0x180 equals 256, so
                // isChanged is true without calling composer.changed(enabled). With changed = 0,
                // enabledBits xor 0x180 is 384, which is above 256, so composer.changed(enabled)
                // decides.
                val shiftedChanged = changed shl 6
                val enabledBits = shiftedChanged and 0x380
                // The state starts with an empty map, so the first calls return an empty
                // AminPresenceMap until the poller writes one.
                var localPresenceMap = composer.rememberedValue()
                if (localPresenceMap == empty) {
                    localPresenceMap = mutableStateOf(AminPresenceMap(emptyMap()))
                    composer.updateRememberedValue(localPresenceMap)
                }
                val presenceState = localPresenceMap as MutableState<*>

                // The effect is recreated when the enabled flag, the session store or the session id changes
                val isChanged = ((enabledBits xor 0x180) > 256 && composer.changed(enabled)) || (shiftedChanged and 0x180) == 256
                // The non-short-circuit or runs both changedInstance(sessionStore) and
                // changed(sessionId) on every composition, so their slot reads happen in the same
                // order each time.
                val allChanged = composer.changedInstance(sessionStore) or isChanged or composer.changed(sessionId)
                var lastValue = composer.rememberedValue()

                // A new block is stored whenever an input changed, so it captures the current
                // enabled flag, store and session id.
                if (allChanged || lastValue == empty) {
                    val newValue: suspend CoroutineScope.() -> Unit = { pollAminPresence(enabled, sessionStore, sessionId.value, presenceState) }
                    composer.updateRememberedValue(newValue)
                    lastValue = newValue
                }
                val statePresenceEffect = lastValue
                // Only sessionId and enabled are effect keys, so the coroutine restarts when
                // either of them changes. A block stored after a change to sessionStore alone does
                // not restart an effect that is already running.
                LoweredCalls.LaunchedEffect(sessionId, enabled, statePresenceEffect as Function2<*, *, *>, composer)

                // Reading the state's value here makes the caller recompose each time the poller
                // stores a new map.
                val result = presenceState.value as AminPresenceMap
                composer.endReplaceGroup()
                return result
            }

            1 -> {
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // If the caller left the modifier's flags unset, they are filled in with 4 when
                // the modifier changed and 2 when it did not.
                if ((changed and 6) == 0) changed = changed or (if (composer.changed(modifier)) 4 else 2)
                // The body always runs when changed and 19 differs from 18. When it equals 18, for
                // example changed = 18, the composer may skip the body instead.
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    val stateFlow = node.stateFlow
                    val matrixClient = node.matrixClient
                    val state = LoweredCalls.collectAsState(stateFlow, composer)
                    // LocalActivity can hold null outside an activity, and in that case this body
                    // throws IllegalStateException.
                    val activity = composer.consume(LocalActivity)
                    if (activity == null) {
                        throw IllegalStateException("Required value was null.")
                        return null
                    }
                    var pendingAction = composer.rememberedValue()
                    if (pendingAction == empty) {
                        // The pending action starts Uninitialized, and the overlay below shows
                        // only while it holds AsyncData.Loading.
                        pendingAction = mutableStateOf(AsyncData.Uninitialized)
                        composer.updateRememberedValue(pendingAction)
                    }
                    val lastValue = pendingAction as MutableState<*>

                    // Shows the loading content only when the pending action takes a while
                    if (lastValue.value is AsyncData.Loading<*>) {
                        composer.startReplaceGroup(1332383913)
                        // DelayedVisibility waits 400 ms before showing the loading content, so
                        // actions that finish sooner show nothing.
                        LoweredCalls.DelayedVisibility_gRj5Bb8(
                            400.milliseconds,
                            LoweredCalls.rememberComposableLambda(-858418300, true,
                                @Composable { HomePendingAction(lastValue, loading = true) },
                                composer
                            ),
                            composer, 48, 0
                        )
                    } else {
                        // The empty group gives the non-loading branch the same group structure as
                        // the loading branch.
                        composer.startReplaceGroup(1332862491)
                    }
                    composer.endReplaceGroup()
                    // The poller is composed on every run of this body, using the node's session
                    // store and the client's session id.
                    AminDisappearingPoller(node.sessionStore, matrixClient.sessionId, composer, 0)
                    val value = state.value as HomeState

                    // Each navigation reference is remembered and rebuilt only when node.callback
                    // is a different instance, so HomeView receives the same function objects
                    // across recompositions.
                    var callback = node.callback
                    var changedCallback = composer.changedInstance(callback)
                    var callbackFn1a = composer.rememberedValue()
                    if (changedCallback || callbackFn1a == empty) {
                        callbackFn1a = callback::navigateToSettings
                        composer.updateRememberedValue(callbackFn1a)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1b = composer.rememberedValue()
                    if (changedCallback || callbackFn1b == empty) {
                        callbackFn1b = callback::navigateToAddAccount
                        composer.updateRememberedValue(callbackFn1b)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1c = composer.rememberedValue()
                    if (changedCallback || callbackFn1c == empty) {
                        callbackFn1c = callback::navigateToSession
                        composer.updateRememberedValue(callbackFn1c)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1d = composer.rememberedValue()
                    if (changedCallback || callbackFn1d == empty) {
                        callbackFn1d = callback::navigateToCreateRoom
                        composer.updateRememberedValue(callbackFn1d)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1e = composer.rememberedValue()
                    if (changedCallback || callbackFn1e == empty) {
                        callbackFn1e = callback::navigateToCreateSpace
                        composer.updateRememberedValue(callbackFn1e)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1f = composer.rememberedValue()
                    if (changedCallback || callbackFn1f == empty) {
                        callbackFn1f = callback::navigateToSetUpRecovery
                        composer.updateRememberedValue(callbackFn1f)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1g = composer.rememberedValue()
                    if (changedCallback || callbackFn1g == empty) {
                        callbackFn1g = callback::navigateToEnterRecoveryKey
                        composer.updateRememberedValue(callbackFn1g)
                    }

                    callback = node.callback
                    changedCallback = composer.changedInstance(callback)
                    var callbackFn1h = composer.rememberedValue()
                    if (changedCallback || callbackFn1h == empty) {
                        callbackFn1h = callback::navigateToRoomSettings
                        composer.updateRememberedValue(callbackFn1h)
                    }

                    // These references are bound to node itself, so they are rebuilt when
                    // composer.changed(node) reports a different node.
                    var changedNode = composer.changed(node)
                    var callbackFn1i = composer.rememberedValue()
                    if (changedNode || callbackFn1i == empty) {
                        callbackFn1i = node::navigateToReportRoom
                        composer.updateRememberedValue(callbackFn1i)
                    }

                    changedNode = composer.changed(node)
                    var callbackFn1j = composer.rememberedValue()
                    if (changedNode || callbackFn1j == empty) {
                        callbackFn1j = node::navigateToDeclineInviteAndBlockUser
                        composer.updateRememberedValue(callbackFn1j)
                    }

                    val sessionId = matrixClient.sessionId
                    changedNode = composer.changed(node)
                    var pendingActionHandler = composer.rememberedValue()
                    if (changedNode || pendingActionHandler == empty) {
                        // The handler gives node.openRoom the same pending-action state that
                        // drives the loading overlay above.
                        pendingActionHandler = { roomId: String, isInvite: Boolean -> node.openRoom(roomId, isInvite, lastValue) }
                        composer.updateRememberedValue(pendingActionHandler)
                    }

                    val changedActivity = composer.changed(node) or composer.changedInstance(activity)
                    var activityCallback = composer.rememberedValue()
                    if (changedActivity || activityCallback == empty) {
                        // The lambda captures the activity, so it is rebuilt when either the node
                        // or the activity instance changes.
                        activityCallback = { _: Any? -> node.inviteFriends(activity) }
                        composer.updateRememberedValue(activityCallback)
                    }

                    // HomePendingAction is reused here with loading = false, while the loading
                    // variant stays behind the delay above.
                    val slot3 = LoweredCalls.rememberComposableLambda(-1307248292, true,
                        @Composable { HomePendingAction(lastValue, loading = false) },
                        composer
                    )
                    val slot3b = LoweredCalls.rememberComposableLambda(-2137901926, true,
                        @Composable { HomeRoomFilters() },
                        composer
                    )

                    changedNode = composer.changed(node)
                    var nodeHandler = composer.rememberedValue()
                    if (changedNode || nodeHandler == empty) {
                        nodeHandler = { roomId: String, video: Boolean -> node.startCall(roomId, video) }
                        composer.updateRememberedValue(nodeHandler)
                    }
                    // Worked example: changed = 4 gives 16384 after the shift and the mask, and or
                    // 199680 gives 216064.
                    val changedVal = changed shl 12 and 57344 or 199680
                    // New provider instances are built on each run, and each one runs case 0 or
                    // the list case when HomeView calls it.
                    val presenceProvider = HomeFlowNodeLambda4(node, 0)
                    val listProvider = HomeFlowNodeLambda4(node, 2)

                    LoweredCalls.HomeView(
                        value,
                        pendingActionHandler as Function2<*, *, *>,
                        callbackFn1a as Function0<*>,
                        callbackFn1b as Function0<*>,
                        callbackFn1c as Function1<*, *>,
                        callbackFn1f as Function0<*>,
                        callbackFn1g as Function0<*>,
                        callbackFn1d as Function0<*>,
                        callbackFn1e as Function0<*>,
                        callbackFn1h as Function1<*, *>,
                        activityCallback as Function1<*, *>,
                        callbackFn1i as Function1<*, *>,
                        callbackFn1j as Function1<*, *>,
                        slot3,
                        modifier,
                        slot3b,
                        sessionId,
                        nodeHandler as Function2<*, *, *>,
                        presenceProvider,
                        listProvider,
                        composer,
                        8,
                        changedVal
                    )
                } else {
                    // When skipping, the composer keeps the output from the previous composition
                    // of this group.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // This case mirrors case 0, but it keeps a list state that pollAminCalls fills,
                // and it handles every classId other than 0 and 1.
                val enabled = p1 as Boolean
                val composer = p2 as GapComposer
                val changed = p3 as Int
                composer.startReplaceGroup(-433551618)

                val sessionStore = node.sessionStore
                val sessionId = node.matrixClient.sessionId
                val shiftedChanged = changed shl 6
                val enabledBits = shiftedChanged and 0x380
                var localListWithAmin = composer.rememberedValue()
                if (localListWithAmin == empty) {
                    localListWithAmin = mutableStateOf(emptyList<Any?>())
                    composer.updateRememberedValue(localListWithAmin)
                }
                val listState = localListWithAmin as MutableState<*>

                // The effect is recreated when the enabled flag, the session store or the session id changes
                val isChanged = ((enabledBits xor 0x180) > 256 && composer.changed(enabled)) || (shiftedChanged and 0x180) == 256
                val allChanged = composer.changedInstance(sessionStore) or isChanged or composer.changed(sessionId)
                var lastValue = composer.rememberedValue()

                if (allChanged || lastValue == empty) {
                    // The block captures the current inputs so that a rebuilt effect polls calls
                    // with the latest session and flag.
                    val newValue: suspend CoroutineScope.() -> Unit = { pollAminCalls(enabled, sessionStore, sessionId.value, listState) }
                    composer.updateRememberedValue(newValue)
                    lastValue = newValue
                }
                val statePresenceEffect = lastValue
                LoweredCalls.LaunchedEffect(sessionId, enabled, statePresenceEffect as Function2<*, *, *>, composer)

                // The list is empty until the poller first writes to listState.
                val result = listState.value as List<*>
                composer.endReplaceGroup()
                return result
            }
        }
    }
}
